package com.cydera.economy;

import com.cydera.CasinoConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide casino player balances and team records, persisted in the world's saved data. */
public class CasinoData extends SavedData {
    /**
     * Key under which this data is saved and looked up. Renaming it starts every world with empty
     * data.
     */
    private static final String NAME = "cydera_economy";

    private final Map<UUID, Long> balances = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();
    // Players who already received their casino guide.
    private final Set<UUID> guided = new HashSet<>();
    // Per-table settings saved across sessions.
    private final Map<String, Integer> tableSettings = new HashMap<>();
    /**
     * Returns the live map, not a copy, so changes made through it go straight into what the next
     * save writes.
     */
    public Map<String, Integer> tableSettings() { return tableSettings; }
    // The jackpot pot. -1 means "not seeded yet" so the seed is applied lazily on first access.
    private long jackpot = -1L;

    /** The current jackpot pot (seeds on first read). */
    public long getJackpot() {
        // A pot pushed below zero by a negative contribution counts as unseeded again and is reset
        // to the seed here. Marking dirty saves the seed.
        if (jackpot < 0) { jackpot = CasinoConfig.JACKPOT_SEED.get(); m_77762_(); }
        return jackpot;
    }

    /** Grow the pot by a contribution (saturating so it can never wrap). */
    public void addJackpot(long amount) {
        // Reading through getJackpot seeds an unseeded pot first. Otherwise the -1 marker would be
        // added to the contribution.
        jackpot = satAdd(getJackpot(), amount);
        m_77762_();
    }

    /** Take the whole pot (for a jackpot win), immediately resetting it to the seed. */
    public long takeJackpot() {
        long won = getJackpot();
        // Resets to the seed value at the time of the win, not to -1, so the new pot is saved
        // straight away.
        jackpot = CasinoConfig.JACKPOT_SEED.get();
        m_77762_();
        return won;
    }

    /** A team: one owner, members, and a shared bank. */
    public static class Team {
        public final String name;
        public UUID owner;
        public final LinkedHashSet<UUID> members = new LinkedHashSet<>();
        public long balance;
        /** Pending invite targets. */
        public final Set<UUID> invites = new HashSet<>();
        public Team(String name, UUID owner) { this.name = name; this.owner = owner; }
    }
    private final Map<String, Team> teams = new LinkedHashMap<>();

    /** Loads (or creates) the data attached to the overworld. */
    public static CasinoData get(MinecraftServer server) {
        // Uses load when data exists under NAME, otherwise a fresh instance from the no-arg
        // constructor.
        return server.m_129783_().m_8895_().m_164861_(CasinoData::load, CasinoData::new, NAME);
    }

    public long getBalance(UUID id) {
        Long v = balances.get(id);
        // The first lookup of an unknown player stores the starting balance and marks dirty. Later
        // config changes don't alter balances already stored.
        if (v == null) { v = CasinoConfig.STARTING_BALANCE.get(); balances.put(id, v); m_77762_(); }
        return v;
    }

    public void setBalance(UUID id, long value) {
        // Negative values are clamped, so setBalance(id, -5) stores 0.
        balances.put(id, Math.max(0L, value));
        m_77762_();
    }

    /**
     * A negative amount can't go below zero: balance 30 plus -50 stores 0.
     */
    public void add(UUID id, long amount) { setBalance(id, satAdd(getBalance(id), amount)); }

    /** Deducts {@code amount} if affordable; returns whether the wager was taken. */
    public boolean trySpend(UUID id, long amount) {
        // A negative wager would otherwise credit the player through bal - amount. A zero wager
        // succeeds and changes nothing.
        if (amount < 0) return false;
        long bal = getBalance(id);
        if (bal < amount) return false;
        setBalance(id, bal - amount);
        return true;
    }

    /** Saturating add so a huge win can't wrap the balance negative. */
    public static long satAdd(long a, long b) {
        long r = a + b;
        // Overflow happened only if a and b share a sign and r differs from both, which makes both
        // XORs negative. Example: MAX_VALUE + 1 returns MAX_VALUE.
        if (((a ^ r) & (b ^ r)) < 0) return b > 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
        return r;
    }

    /** All player balances. */
    public Map<UUID, Long> allBalances() { return balances; }

    public void setName(UUID id, String name) {
        // Name must be non-null. Data is marked dirty only when the stored name actually changes.
        if (!name.equals(names.get(id))) { names.put(id, name); m_77762_(); }
    }

    /** Marks a player as having received the casino guide; returns whether they hadn't yet. */
    public boolean markGuided(UUID id) {
        // Set.add is false for a duplicate, so only the first call per player returns true.
        if (guided.add(id)) { m_77762_(); return true; }
        return false;
    }

    /**
     * Unknown players show the first 8 characters of their UUID string.
     */
    public String getName(UUID id) { return names.getOrDefault(id, id.toString().substring(0, 8)); }

    // ---- teams ----

    public Team getTeam(String name) { return teams.get(name.toLowerCase(Locale.ROOT)); }

    public Team teamOf(UUID player) {
        // Scans every team and returns the first one, in creation order, that lists the player.
        // Returns null when the player is in no team.
        for (Team t : teams.values()) if (t.members.contains(player)) return t;
        return null;
    }

    /**
     * The owner becomes the first member. An existing team whose name matches case-insensitively
     * is replaced.
     */
    public Team createTeam(String name, UUID owner) {
        Team t = new Team(name, owner);
        t.members.add(owner);
        teams.put(name.toLowerCase(Locale.ROOT), t);
        m_77762_();
        return t;
    }

    public void removeTeam(Team t) { teams.remove(t.name.toLowerCase(Locale.ROOT)); m_77762_(); }

    public Iterable<Team> teams() { return teams.values(); }

    // ---- persistence ----

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Players are written from balances, so a stored name without a balance entry is not
        // saved.
        ListTag players = new ListTag();
        for (Map.Entry<UUID, Long> e : balances.entrySet()) {
            CompoundTag p = new CompoundTag();
            p.m_128362_("id", e.getKey());
            p.m_128356_("bal", e.getValue());
            String n = names.get(e.getKey());
            if (n != null) p.m_128359_("name", n);
            players.add(p);
        }
        tag.m_128365_("players", players);

        ListTag teamList = new ListTag();
        for (Team t : teams.values()) {
            CompoundTag tt = new CompoundTag();
            tt.m_128359_("name", t.name);
            // Pending invites are not written, so they last only until the data is reloaded.
            tt.m_128362_("owner", t.owner);
            tt.m_128356_("bal", t.balance);
            ListTag members = new ListTag();
            for (UUID m : t.members) members.add(NbtUtils.m_129226_(m));
            tt.m_128365_("members", members);
            teamList.add(tt);
        }
        tag.m_128365_("teams", teamList);

        ListTag g = new ListTag();
        for (UUID id : guided) g.add(NbtUtils.m_129226_(id));
        tag.m_128365_("guided", g);

        CompoundTag ts = new CompoundTag();
        for (Map.Entry<String, Integer> e : tableSettings.entrySet()) ts.m_128405_(e.getKey(), e.getValue());
        tag.m_128365_("tableSettings", ts);

        // Written even when -1, so an unseeded pot is still seeded lazily after loading.
        tag.m_128356_("jackpot", jackpot);
        return tag;
    }

    // List element types: 10 = compound, 11 = int array (UUIDs).
    public static CasinoData load(CompoundTag tag) {
        CasinoData d = new CasinoData();
        ListTag players = tag.m_128437_("players", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag p = players.m_128728_(i);
            UUID id = p.m_128342_("id");
            d.balances.put(id, p.m_128454_("bal"));
            if (p.m_128441_("name")) d.names.put(id, p.m_128461_("name"));
        }
        ListTag teamList = tag.m_128437_("teams", 10);
        for (int i = 0; i < teamList.size(); i++) {
            CompoundTag tt = teamList.m_128728_(i);
            Team t = new Team(tt.m_128461_("name"), tt.m_128342_("owner"));
            t.balance = tt.m_128454_("bal");
            ListTag members = tt.m_128437_("members", 11);
            for (Tag m : members) t.members.add(NbtUtils.m_129233_(m));
            // Key is rebuilt from the lowercased name, matching createTeam and getTeam.
            d.teams.put(t.name.toLowerCase(Locale.ROOT), t);
        }
        for (Tag t : tag.m_128437_("guided", 11)) d.guided.add(NbtUtils.m_129233_(t));
        CompoundTag ts = tag.m_128469_("tableSettings");
        for (String k : ts.m_128431_()) d.tableSettings.put(k, ts.m_128451_(k));
        // Without the key the pot stays -1 and is seeded on first read.
        if (tag.m_128441_("jackpot")) d.jackpot = tag.m_128454_("jackpot");
        return d;
    }
}
