package com.cydera.game;

import com.cydera.CasinoConfig;
import com.cydera.block.MultiRouletteBlock;
import com.cydera.economy.CasinoData;
import com.cydera.economy.Economy;
import com.cydera.network.ModNetwork;
import com.cydera.network.MultiRouletteActionPacket;
import com.cydera.network.MultiRouletteStatePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Shared multiplayer roulette table. Players near the table bet during a
 * betting countdown; one wheel result (animated on the client) then decides
 * the round and each player's winnings are paid out. Every viewer receives the
 * same synced state, so spectators see the full table and the spin.
 */
public final class MultiRouletteManager {

    public static final int PHASE_IDLE = 0, PHASE_BETTING = 1, PHASE_SPINNING = 2, PHASE_RESULT = 3;

    public static final int BET_TICKS = 300;    // betting / ready window (15 s)
    public static final int SPIN_TICKS = 100;   // spin animation (~5 s)
    public static final int RESULT_TICKS = 120; // result display before resetting

    public static final int ACT_JOIN = 0, ACT_LEAVE = 1, ACT_BET = 2, ACT_UNBET = 3, ACT_CLEAR = 4;
    /** Toggle "ready-to-spin" — once every viewer is ready or passed the countdown is shortened. */
    public static final int ACT_READY = 5;
    /** Sit out the round (place no bet, still count toward the early start). */
    public static final int ACT_PASS = 6;

    /** Per-player round status, sent to the clients for the seat markers. */
    public static final int ST_NONE = 0, ST_READY = 1, ST_PASS = 2, ST_BETTING = 3;

    /** Countdown left (~1 s) once every viewer has readied up or passed. */
    private static final int EARLY_START_TICKS = 20;

    private static final double VIEW_DIST_SQ = 12.0 * 12.0;

    /**
     * Record equality lets computeIfAbsent find exactly one table per dimension and block
     * position.
     */
    private record Key(ResourceKey<Level> dim, BlockPos pos) {}

    private static final class Table {
        int phase = PHASE_IDLE;
        int ticks;
        int result = -1;
        int round;
        final Map<UUID, Map<Integer, Long>> bets = new LinkedHashMap<>();
        final Map<UUID, Long> wins = new HashMap<>();
        final Set<UUID> viewers = new LinkedHashSet<>();
        final Set<UUID> ready = new LinkedHashSet<>();  // players who clicked "ready to spin"
        final Set<UUID> passed = new LinkedHashSet<>(); // players who clicked "pass" this round

        /**
         * Pass outranks ready, and ready outranks betting. ST_BETTING means a stake that is not
         * marked ready.
         */
        int status(UUID id) {
            if (passed.contains(id)) return ST_PASS;
            if (ready.contains(id)) return ST_READY;
            if (bets.containsKey(id)) return ST_BETTING;
            return ST_NONE;
        }

        boolean allDecided() {
            // With no stakes there is no spin, so a table where everyone passed never starts
            // early.
            if (bets.isEmpty()) return false;
            for (UUID v : viewers) {
                boolean ok = (bets.containsKey(v) && ready.contains(v)) || passed.contains(v);
                if (!ok) return false;
            }
            // A bettor who is no longer a viewer does not block the early start.
            for (UUID b : bets.keySet()) {
                if (viewers.contains(b) && !ready.contains(b)) return false;
            }
            return true;
        }
    }

    private static final Map<Key, Table> TABLES = new HashMap<>();

    private MultiRouletteManager() {}

    private static boolean nearTable(ServerPlayer p, BlockPos pos) {
        if (p.m_5833_()) return false;
        // This uses the same distance scale as VIEW_DIST_SQ (12 squared). Acting needs 8 squared,
        // while a viewer is only dropped beyond 12 squared.
        if (p.m_20238_(Vec3.m_82512_(pos)) > 64.0) return false;
        return p.m_9236_().m_46749_(pos) && p.m_9236_().m_8055_(pos).m_60734_() instanceof MultiRouletteBlock;
    }

    /** Called on the server thread for a wire action from {@code p}. */
    public static void handle(ServerPlayer p, MultiRouletteActionPacket msg) {
        Key key = new Key(p.m_9236_().m_46472_(), msg.pos);

        // This is handled before the distance check, so leaving works from anywhere. It never
        // creates a table and leaves the player's bets in place.
        if (msg.action == ACT_LEAVE) {
            Table t = TABLES.get(key);
            if (t != null) t.viewers.remove(p.m_20148_());
            return;
        }

        if (!nearTable(p, msg.pos)) return;
        Table t = TABLES.computeIfAbsent(key, k -> new Table());
        MinecraftServer server = p.f_8924_;

        switch (msg.action) {
            case ACT_JOIN -> {
                t.viewers.add(p.m_20148_());
                send(server, key, t, p);
            }
            case ACT_BET -> {
                if (t.phase != PHASE_IDLE && t.phase != PHASE_BETTING) {
                    GameServer.message(p, Component.m_237115_("cydera.msg.wait_round"));
                    return;
                }
                int code = msg.code;
                long amt = msg.amount;
                long min = CasinoConfig.MIN_BET.get();
                long max = CasinoConfig.MAX_BET.get();
                // The entry is created first to read the existing stake. Each rejection below
                // removes it again if it is empty, since an empty map would still count as a
                // bettor in status, allDecided and the empty-bets check in tick.
                Map<Integer, Long> mine = t.bets.computeIfAbsent(p.m_20148_(), k -> new LinkedHashMap<>());
                long already = mine.getOrDefault(code, 0L);
                // The maximum applies per bet code, summed over repeated bets on that code, not to
                // the player's total.
                if (!RouletteGame.isValidCode(code) || amt < min || already + amt > max) {
                    if (mine.isEmpty()) t.bets.remove(p.m_20148_());
                    GameServer.message(p, Component.m_237110_("cydera.msg.bet_range",
                            Economy.fmt(min), Economy.fmt(max)));
                    return;
                }
                if (!Economy.withdraw(p, amt)) {
                    if (mine.isEmpty()) t.bets.remove(p.m_20148_());
                    GameServer.message(p, Component.m_237115_("cydera.msg.not_enough"));
                    return;
                }
                mine.merge(code, amt, Long::sum);
                t.viewers.add(p.m_20148_());
                // Placing a bet is itself an opt-in to this round, so it clears a previous PASS — otherwise
                // the seat would still read "pass" for the early start check.
                t.passed.remove(p.m_20148_());
                // The first stake on an idle table opens the round. The previous round's wins are
                // cleared here, and result is overwritten at the next draw.
                if (t.phase == PHASE_IDLE) {
                    t.phase = PHASE_BETTING;
                    t.ticks = BET_TICKS;
                    t.round++;
                    t.wins.clear();
                }
                broadcast(server, key, t);
            }
            case ACT_UNBET, ACT_CLEAR -> {
                // Stakes can be withdrawn only while betting. Once the wheel is drawn they are
                // locked.
                if (t.phase != PHASE_BETTING) return;
                Map<Integer, Long> mine = t.bets.get(p.m_20148_());
                if (mine == null) return;
                long refund = 0;
                if (msg.action == ACT_UNBET) {
                    Long v = mine.remove(msg.code);
                    if (v != null) refund = v;
                } else {
                    for (long v : mine.values()) refund += v;
                    mine.clear();
                }
                // A player with no stake left cannot stay ready.
                if (mine.isEmpty()) { t.bets.remove(p.m_20148_()); t.ready.remove(p.m_20148_()); }
                // For a code that holds no stake, the refund is 0.
                Economy.deposit(p, refund);
                broadcast(server, key, t);
            }
            case ACT_READY -> {
                // toggling ready needs a live bet of your own; while betting only
                if (t.phase != PHASE_BETTING || !t.bets.containsKey(p.m_20148_())) return;
                // This is a toggle: remove reports whether ready was already set.
                if (!t.ready.remove(p.m_20148_())) t.ready.add(p.m_20148_());
                checkEarlyStart(t);
                broadcast(server, key, t);
            }
            case ACT_PASS -> {
                // sitting out is only possible before you've staked anything this round
                if (t.bets.containsKey(p.m_20148_())) {
                    GameServer.message(p, Component.m_237115_("cydera.msg.pass_has_bets"));
                    return;
                }
                // There is no phase check here. Outside betting a pass only changes the seat mark,
                // because checkEarlyStart acts only while betting.
                if (!t.passed.remove(p.m_20148_())) t.passed.add(p.m_20148_());
                checkEarlyStart(t);
                broadcast(server, key, t);
            }
            default -> {
            }
        }
    }

    /** When (and only when) every viewer has readied up or passed, pull the spin forward. */
    private static void checkEarlyStart(Table t) {
        if (t.phase == PHASE_BETTING && t.allDecided()) {
            // Math.min never lengthens the countdown, and un-readying later does not give the time
            // back.
            t.ticks = Math.min(t.ticks, EARLY_START_TICKS);
        }
    }

    public static void tick(MinecraftServer server) {
        if (TABLES.isEmpty()) return;
        // The entries are copied because tables are removed inside the loop.
        for (var e : new ArrayList<>(TABLES.entrySet())) {
            Key key = e.getKey();
            Table t = e.getValue();
            ServerLevel level = server.m_129880_(key.dim());
            // a missing level or a broken table refunds open bets; an unloaded chunk keeps the table running
            if (level == null || level.m_46749_(key.pos())
                    && !(level.m_8055_(key.pos()).m_60734_() instanceof MultiRouletteBlock)) {
                // This is reached when the level is gone, or when the chunk is loaded (&& binds
                // before ||) and the block is no longer a roulette table.
                refundUnpaid(server, t);
                TABLES.remove(key);
                continue;
            }

            // Drop viewers that logged off / left the level / walked away.
            t.viewers.removeIf(id -> {
                ServerPlayer p = server.m_6846_().m_11259_(id);
                return p == null
                        || p.m_9236_().m_46472_() != key.dim()
                        || p.m_20238_(Vec3.m_82512_(key.pos())) > VIEW_DIST_SQ;
            });
            // A player who cleared their bets drops out of the readiness set before the check.
            t.ready.retainAll(t.bets.keySet());
            // This runs after the viewer purge, so a departed viewer no longer blocks the early
            // start.
            checkEarlyStart(t);

            switch (t.phase) {
                case PHASE_BETTING -> {
                    if (--t.ticks <= 0) {
                        // Every stake was withdrawn, so the table goes back to idle without a
                        // spin.
                        if (t.bets.isEmpty()) {
                            t.phase = PHASE_IDLE;
                            t.ready.clear();
                            t.passed.clear();
                        } else {
                            // The number is fixed when the spin starts. send shows it during
                            // SPINNING, so every client animates to the same result.
                            t.result = drawResult(level, key.pos(), t);
                            t.phase = PHASE_SPINNING;
                            t.ticks = SPIN_TICKS;
                        }
                        broadcast(server, key, t);
                    } else if (t.ticks % 20 == 0) {
                        // At 20 ticks per second (BET_TICKS 300 = 15 s), the countdown is resent
                        // once a second.
                        broadcast(server, key, t);
                    }
                }
                case PHASE_SPINNING -> {
                    if (--t.ticks <= 0) {
                        // Winnings are credited only when the spin time has run out, not at the
                        // draw.
                        payout(server, t, key.pos());
                        t.phase = PHASE_RESULT;
                        t.ticks = RESULT_TICKS;
                        broadcast(server, key, t);
                    }
                }
                case PHASE_RESULT -> {
                    if (--t.ticks <= 0) {
                        // result is kept, so an idle table still shows the last number.
                        t.bets.clear();
                        t.ready.clear();
                        t.passed.clear();
                        t.phase = PHASE_IDLE;
                        broadcast(server, key, t);
                    }
                }
                default -> {
                    // an empty idle table is dropped - the next JOIN recreates it
                    if (t.viewers.isEmpty() && t.bets.isEmpty()) TABLES.remove(key);
                }
            }
        }
    }

    private static int drawResult(ServerLevel level, BlockPos pos, Table t) {
        // rig reroll against the whole round: depending on table luck the first
        // number may be drawn again when it pays back at least the total stake
        double luck = TableSettings.luck(level, pos);
        int n = 0;
        // There are at most two draws, and the second is always kept. paid sums every player's
        // stakes times RouletteGame.payout, so the reroll decision weighs the whole table at once.
        for (int attempt = 0; attempt < 2; attempt++) {
            n = GameServer.RANDOM.m_188503_(37);
            long staked = 0, paid = 0;
            for (Map<Integer, Long> bets : t.bets.values()) {
                for (var b : bets.entrySet()) {
                    staked += b.getValue();
                    paid += b.getValue() * RouletteGame.payout(b.getKey(), n);
                }
            }
            if (attempt == 0 && TableSettings.reroll(luck, paid >= staked)) continue;
            break;
        }
        return n;
    }

    private static void payout(MinecraftServer server, Table t, BlockPos pos) {
        // Winnings are credited through CasinoData by UUID, so bettors who are offline are still
        // paid. Stakes were taken when the bets were placed, so win is the full amount returned,
        // and a loss records 0.
        CasinoData data = CasinoData.get(server);
        t.wins.clear();
        for (var e : t.bets.entrySet()) {
            long win = 0;
            for (var b : e.getValue().entrySet()) {
                win += b.getValue() * RouletteGame.payout(b.getKey(), t.result);
            }
            t.wins.put(e.getKey(), win);
            if (win > 0) data.add(e.getKey(), win);
            ServerPlayer p = server.m_6846_().m_11259_(e.getKey());
            if (p != null) {
                long staked = 0;
                for (long v : e.getValue().values()) staked += v;
                Celebration.schedule(p, pos, "block.cydera.multi_roulette_table", win,
                        Celebration.tier(win, staked, 10, 30), 0);
                Economy.sync(p);
                // viewers see the result on the table; players away from it get a chat line
                if (!t.viewers.contains(p.m_20148_())) {
                    p.m_213846_(Component.m_237110_("cydera.msg.multi_result", t.result, Economy.fmt(win))
                            .m_130940_(win > 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY));
                }
            }
        }
    }

    /** Server stop / table collapse mid-round: cancelled bets go back. */
    private static void refundUnpaid(MinecraftServer server, Table t) {
        // In RESULT the bets are already settled and idle tables hold none, so only these two
        // phases refund.
        if (t.phase != PHASE_BETTING && t.phase != PHASE_SPINNING) return;
        CasinoData data = CasinoData.get(server);
        for (var e : t.bets.entrySet()) {
            long sum = 0;
            for (long v : e.getValue().values()) sum += v;
            data.add(e.getKey(), sum);
            ServerPlayer p = server.m_6846_().m_11259_(e.getKey());
            if (p != null) Economy.sync(p);
        }
        t.bets.clear();
    }

    public static void onServerStopping(MinecraftServer server) {
        // Refunds are credited by UUID, offline bettors included.
        for (Table t : TABLES.values()) refundUnpaid(server, t);
        TABLES.clear();
    }

    private static void broadcast(MinecraftServer server, Key key, Table t) {
        for (UUID id : t.viewers) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if (p != null) send(server, key, t, p);
        }
    }

    private static void send(MinecraftServer server, Key key, Table t, ServerPlayer p) {
        CasinoData data = CasinoData.get(server);
        // This is copied into a new map below, so the packet holds no reference to the live bets.
        Map<Integer, Long> mine = t.bets.getOrDefault(p.m_20148_(), Map.of());
        Map<Integer, Long> totals = new LinkedHashMap<>();
        List<MultiRouletteStatePacket.Entry> players = new ArrayList<>();
        for (var e : t.bets.entrySet()) {
            long sum = 0;
            for (var b : e.getValue().entrySet()) { totals.merge(b.getKey(), b.getValue(), Long::sum); sum += b.getValue(); }
            // There are at most 12 seat entries: bettors first in bet order, then viewers without
            // a stake.
            if (players.size() < 12) {
                // -1 means the win is not known yet. Wins are sent only in the result phase.
                players.add(new MultiRouletteStatePacket.Entry(data.getName(e.getKey()), sum,
                        t.phase == PHASE_RESULT ? t.wins.getOrDefault(e.getKey(), 0L) : -1L,
                        t.status(e.getKey())));
            }
        }
        // viewers who haven't bet yet still get a seat entry so their ready/pass mark shows
        for (UUID v : t.viewers) {
            if (!t.bets.containsKey(v) && players.size() < 12) {
                players.add(new MultiRouletteStatePacket.Entry(data.getName(v), 0L, -1L, t.status(v)));
            }
        }
        // The number is hidden while betting. In idle the previous round's number stays visible.
        int shownResult = (t.phase == PHASE_SPINNING || t.phase == PHASE_RESULT
                || t.phase == PHASE_IDLE) ? t.result : -1;
        ModNetwork.sendTo(p, new MultiRouletteStatePacket(key.pos(), t.phase, t.ticks, shownResult, t.round,
                new LinkedHashMap<>(mine), totals, players,
                t.phase == PHASE_RESULT ? t.wins.getOrDefault(p.m_20148_(), 0L) : -1L,
                t.status(p.m_20148_())));
    }
}
