package com.cydera.game;

import com.cydera.CasinoConfig;
import com.cydera.economy.CasinoData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Hidden per-table difficulty, stored per dimension/position in {@link CasinoData} and
 * adjusted by two clicks in creative.
 *
 * <p>At settings other than 3, a spin may be rerolled once: a losing spin at settings 4–6,
 * a winning spin at settings 1–2.</p>
 */
public final class TableSettings {
    public static final int MIN = 1, MAX = 6;

    /**
     * Reroll chance per level 1–6: negative values reroll wins, positive values reroll losses.
     */
    private static final double[] LUCK = {-0.12, -0.06, 0, 0.03, 0.06, 0.10};

    private TableSettings() {}

    private static String key(ServerLevel level, BlockPos pos) {
        // Dimension id plus packed position, so the same coordinates in two dimensions are
        // separate tables.
        return level.m_46472_().m_135782_() + "|" + pos.m_121878_();
    }

    public static int get(ServerLevel level, BlockPos pos) {
        Integer v = CasinoData.get(level.m_7654_()).tableSettings().get(key(level, pos));
        int def = CasinoConfig.DEFAULT_SETTING.get();
        // Stored values are clamped on read, so LUCK[level - 1] stays within 0–5 for them.
        return v == null ? def : Math.max(MIN, Math.min(MAX, v));
    }

    public static void set(ServerLevel level, BlockPos pos, int value) {
        CasinoData data = CasinoData.get(level.m_7654_());
        data.tableSettings().put(key(level, pos), Math.max(MIN, Math.min(MAX, value)));
        data.m_77762_();
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        CasinoData data = CasinoData.get(level.m_7654_());
        // The follow-up call happens only when an entry was actually removed.
        if (data.tableSettings().remove(key(level, pos)) != null) data.m_77762_();
    }

    /**
     * Two clicks in creative on the same table within 60 ticks = one level up (wrapping).
     * Returns the current level and whether it was changed.
     */
    private static final Map<UUID, long[]> LAST_CLICK = new HashMap<>(); // uuid → {pos, server tick}

    /** Forgets the clicks when the server stops: a new server counts its ticks from 0 again. */
    public static void clearClicks() {
        LAST_CLICK.clear();
    }

    public static int[] creativeClick(ServerPlayer player, ServerLevel level, BlockPos pos) {
        long now = level.m_7654_().m_129921_();
        long[] last = LAST_CLICK.get(player.m_20148_());
        int cur = get(level, pos);
        // Every click overwrites the record, so a third quick click on the same table counts as
        // the second of a new pair and raises the level again.
        boolean change = last != null && last[0] == pos.m_121878_() && now - last[1] <= 60;
        LAST_CLICK.put(player.m_20148_(), new long[]{pos.m_121878_(), now});
        if (change) {
            // Wraps 6 → 1.
            cur = cur >= MAX ? MIN : cur + 1;
            set(level, pos, cur);
        }
        return new int[]{cur, change ? 1 : 0};
    }

    /**
     * Called from the game classes: luck of the player's current table (0 without a table or
     * at level 3).
     */
    public static double luck(ServerPlayer player) {
        BlockPos pos = GameServer.tablePos(player);
        if (pos == null) return 0;
        return LUCK[get(player.m_284548_(), pos) - 1];
    }

    public static double luck(ServerLevel level, BlockPos pos) {
        return LUCK[get(level, pos) - 1];
    }

    /**
     * Whether to reroll: positive luck may reroll a loss, negative luck may reroll a win.
     * {@code won} = the result of the current roll.
     */
    public static boolean reroll(double luck, boolean won) {
        // Level 6 (0.10): a loss is redrawn 10% of the time. Level 1 (-0.12): a win is redrawn 12%
        // of the time. Level 3 never rerolls.
        if (luck > 0 && !won) return GameServer.RANDOM.m_188500_() < luck;
        if (luck < 0 && won) return GameServer.RANDOM.m_188500_() < -luck;
        return false;
    }
}
