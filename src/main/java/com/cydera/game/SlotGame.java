package com.cydera.game;

import com.cydera.CasinoConfig;
import com.cydera.economy.CasinoData;
import com.cydera.economy.Economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Video slot: 5 reels × 3 rows, 9 paylines, 7 symbols. The star (symbol 6, weighted down
 * strongly) never pays a line; it pays as a scatter and awards free spins.
 */
public final class SlotGame {
    /**
     * Each PAY row is one symbol, and STAR has no row. lineCount never opens a line with a star,
     * so PAY[STAR] is never read.
     */
    public static final int REELS = 5, ROWS = 3, STAR = 6, SEVEN = 5;
    public static final int ACT_SPIN = 0, ACT_SYNC = 1;

    /** Reel weights per symbol (higher value = more common). */
    public static final int[] WEIGHTS = {26, 22, 18, 13, 9, 5, 2}; // star last, strongly weighted down

    /** Kakuhen = Japanese pachislot "high probability state": high-value symbols come
     * more often. */
    public static final int[] KAKUHEN_WEIGHTS = {22, 20, 18, 15, 12, 9, 2};

    /** Line payouts (in units of the per-line bet) for 3/4/5 of a kind per symbol. */
    public static final int[][] PAY = {
            {6, 18, 55},
            {9, 28, 85},
            {16, 50, 175},
            {35, 120, 350},
            {70, 300, 1200},
            {180, 900, 6000}, // 7
    };

    /** The 9 paylines as row indices per reel (left→right). */
    public static final int[][] LINES = {
            {1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2},
            {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2}, {0, 0, 1, 2, 2},
            {2, 2, 1, 0, 0}, {1, 0, 1, 2, 1}, {1, 2, 1, 0, 1},
    };

    /** Scatter stars anywhere on screen: {star count, bet multiplier, free spins}. */
    public static final int[][] SCATTER = {{3, 3, 8}, {4, 15, 12}, {5, 100, 20}};
    public static final int KAKUHEN_SPINS = 10; // high probability state: games awarded
    public static final int NETHER_SPINS = 5;   // Nether state: spins awarded
    public static final int NETHER_MULT = 5;
    /** Odds per spin of entering the Nether state outside/inside kakuhen. */
    public static final float NETHER_CHANCE = 0.002F;
    public static final float NETHER_CHANCE_KAKUHEN = 0.006F;

    /** Per-player server state (the client only sees the packets, never this state). */
    private static final class State {
        int free;         // bonus spins in the bank
        long freeBet;     // bet of the bonus round (constant – no re-betting during)
        int kakuhen;      // high probability state: remaining games
        int nether;       // Nether state: remaining spins
        boolean empty() { return free <= 0 && kakuhen <= 0 && nether <= 0; }
    }
    /**
     * Held only in memory. An entry exists only while a spin runs or a bonus, kakuhen or Nether
     * state is pending.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private SlotGame() {}

    /**
     * Weighted draw: r falls in [0, sum). With WEIGHTS the sum is 95, so a star comes up 2 times
     * in 95. The final return 0 is reached only if all weights are zero.
     */
    private static int roll(int[] weights) {
        int total = 0;
        for (int w : weights) total += w;
        int r = GameServer.RANDOM.m_188503_(total);
        for (int i = 0; i < weights.length; i++) if ((r -= weights[i]) < 0) return i;
        return 0;
    }

    /** Matching symbols on a line from the left (0 below 3); a star never opens a line. */
    public static int lineCount(int[][] grid, int[] line) {
        int s = grid[0][line[0]];
        if (s == STAR) return 0;
        int c = 1;
        while (c < REELS && grid[c][line[c]] == s) c++;
        // Fewer than 3 gives 0, so counts - 3 is always a valid PAY column (0–2).
        return c >= 3 ? c : 0;
    }

    /** Reel stop duration (ticks), extended for near wins to build suspense. */
    public static int animationTicks(int[][] grid) {
        // Three matching symbols on a payline add a pause; a fourth one adds a longer one
        boolean reach3 = false, reach = false;
        for (int[] line : LINES) {
            int s = grid[0][line[0]];
            if (s != STAR && grid[1][line[1]] == s && grid[2][line[2]] == s) {
                reach3 = true;
                if (grid[3][line[3]] == s) reach = true;
            }
        }
        int stars = 0;
        // Only the first four reels count, since the pause is about what the last reel may still
        // bring.
        for (int r = 0; r < REELS - 1; r++) for (int y = 0; y < ROWS; y++) if (grid[r][y] == STAR) stars++;
        // 2+ stars before the last reel also get the long pause
        if (stars >= 2) reach = true;
        // Ranges from 52 ticks (no tension) to 102 ticks (both pauses).
        return 46 + (reach3 ? 10 : 0) + (reach ? 40 : 0) + 6;
    }

    public static void action(ServerPlayer player, int action, long bet) {
        if (action == ACT_SYNC) { // sync: hand the client the full state (free/kakuhen/nether/jackpot)
            State st = STATES.get(player.m_20148_());
            long jp = CasinoConfig.JACKPOT_ENABLED.get()
                    ? CasinoData.get(player.f_8924_).getJackpot() : -1;
            // Layout {sub, free, freeBet, kakuhen, nether, jackpot}. With no state all counters
            // are 0. jackpot is -1 when disabled.
            GameServer.state(player, GameType.SLOT, st == null
                    ? new long[]{ACT_SYNC, 0, 0, 0, 0, jp}
                    : new long[]{ACT_SYNC, st.free, st.freeBet, st.kakuhen, st.nether, jp});
            return;
        }
        spin(player, bet);
    }

    private static void spin(ServerPlayer player, long bet) {
        // Created on every spin and removed at the end once empty.
        State st = STATES.computeIfAbsent(player.m_20148_(), k -> new State());
        boolean isFree = st.free > 0;
        if (isFree) { // free spin: no bet check, no stake; the bonus bet is used
            bet = st.freeBet;
            st.free--;
        } else {
            // Drop the entry just created so a rejected bet leaves no empty state behind.
            if (!GameServer.checkBet(player, bet)) { if (st.empty()) STATES.remove(player.m_20148_()); return; }
            if (!Economy.withdraw(player, bet)) return;
        }
        // Kakuhen and Nether states are consumed one game per spin
        boolean inKakuhen = st.kakuhen > 0, inNether = st.nether > 0;
        if (inKakuhen) st.kakuhen--;
        if (inNether) st.nether--;
        int[] weights = inKakuhen ? KAKUHEN_WEIGHTS : WEIGHTS;
        double luck = TableSettings.luck(player);
        int[][] grid = new int[REELS][ROWS];
        long lineSum = 0;
        boolean sevenLine = false;
        int[] counts = new int[LINES.length];
        int stars = 0, sevens = 0;
        long scatterMult = 0;
        int awarded = 0;
        // Every attempt redraws the whole grid and recomputes all results.
        for (int attempt = 0; attempt < 2; attempt++) { // at most one reroll, depending on the table's luck
            for (int r = 0; r < REELS; r++) for (int y = 0; y < ROWS; y++) grid[r][y] = roll(weights);
            lineSum = 0;
            sevenLine = false;
            for (int i = 0; i < LINES.length; i++) {
                counts[i] = lineCount(grid, LINES[i]);
                if (counts[i] > 0) {
                    int sym = grid[0][LINES[i][0]];
                    lineSum += PAY[sym][counts[i] - 3];
                    if (sym == SEVEN) sevenLine = true;
                }
            }
            stars = 0;
            sevens = 0;
            for (int[] col : grid) for (int sy : col) {
                if (sy == STAR) stars++;
                if (sy == SEVEN) sevens++;
            }
            scatterMult = 0;
            awarded = 0;
            // SCATTER is ascending, so the highest reached tier wins: 5 stars pays 100× and gives
            // 20 spins.
            for (int[] sc : SCATTER) if (stars >= sc[0]) { scatterMult = sc[1]; awarded = sc[2]; }
            if (attempt == 0 && TableSettings.reroll(luck, lineSum > 0 || scatterMult > 0)) continue;
            break;
        }
        int mult = inNether ? NETHER_MULT : 1; // Nether: all wins ×5 (lines and scatter)
        // The bet is spread over the 9 lines, while scatter pays on the whole bet. For bet 90 with
        // one line of three 0s: 90*6/9 = 60. Multiplying before dividing keeps small bets from
        // truncating to 0.
        long payout = (bet * lineSum / LINES.length + bet * scatterMult) * mult;
        if (awarded > 0) { // free spins keep the bet of the spin that started the bonus
            // Retriggers during a bonus add spins but keep the bet that started it.
            if (st.free <= 0) st.freeBet = bet;
            st.free += awarded;
        }
        // Kakuhen: triggered by any winning line of sevens or by 4+ sevens anywhere
        int kakuhenAwarded = 0;
        // Awards stack, so a retrigger in kakuhen extends it by another 10.
        if (sevenLine || (sevens >= 4)) { kakuhenAwarded = KAKUHEN_SPINS; st.kakuhen += KAKUHEN_SPINS; }
        // Nether roll – the top-tier surprise (boosted in kakuhen)
        int netherAwarded = 0;
        // No Nether roll on a Nether spin, even the last one, and none while Nether games remain,
        // so it is set, never stacked.
        if (!inNether && st.nether <= 0
                && GameServer.RANDOM.m_188501_() < (inKakuhen ? NETHER_CHANCE_KAKUHEN : NETHER_CHANCE)) {
            netherAwarded = NETHER_SPINS;
            st.nether = NETHER_SPINS;
        }
        if (payout > 0) Economy.deposit(player, payout);
        Celebration.schedule(player, GameServer.tablePos(player),
                "block.cydera.slot_machine", payout, Celebration.tier(payout, bet, 20, 100), animationTicks(grid));
        // Jackpot: paid spins feed it; the win chance grows with the bet, capped at 1%
        long jackpotWon = 0;
        var data = CasinoData.get(player.f_8924_);
        // Free spins neither feed nor can win the jackpot.
        if (CasinoConfig.JACKPOT_ENABLED.get() && !isFree) {
            // Floored, so a small bet may add nothing.
            long add = (long) Math.floor(bet * CasinoConfig.JACKPOT_CONTRIBUTION.get());
            if (add > 0) data.addJackpot(add);
            // Example: bet 1000 with odds 1,000,000 gives a 0.1% chance, and no bet gets past 1%.
            double chance = Math.min(0.01, (double) bet / CasinoConfig.JACKPOT_ODDS.get());
            if (GameServer.RANDOM.m_188500_() < chance) {
                jackpotWon = data.takeJackpot();
                Economy.deposit(player, jackpotWon);
                Celebration.schedule(player, GameServer.tablePos(player),
                        "cydera.jackpot.name", jackpotWon, Celebration.TIER_MEGA, animationTicks(grid));
            }
        }
        long jackpotNow = CasinoConfig.JACKPOT_ENABLED.get() ? data.getJackpot() : -1;
        // 1 + 15 grid + 5 + 9 line counts + 9 trailing fields = 39. The client reads by position,
        // so the order below is fixed.
        long[] out = new long[1 + REELS * ROWS + 5 + LINES.length + 9];
        int i = 0;
        out[i++] = ACT_SPIN; // sub: spin result
        for (int r = 0; r < REELS; r++) for (int y = 0; y < ROWS; y++) out[i++] = grid[r][y];
        out[i++] = payout;
        out[i++] = bet;
        out[i++] = st.free;
        out[i++] = awarded;
        out[i++] = isFree ? 1 : 0;
        for (int c : counts) out[i++] = c;
        out[i++] = st.kakuhen;
        out[i++] = kakuhenAwarded;
        out[i++] = st.nether;
        out[i++] = netherAwarded;
        out[i++] = inKakuhen ? 1 : 0;
        out[i++] = inNether ? 1 : 0;
        out[i++] = mult;
        out[i++] = jackpotNow;
        out[i++] = jackpotWon;
        // Removed only after every read of st, and only when no bonus state remains.
        if (st.empty()) STATES.remove(player.m_20148_());
        GameServer.state(player, GameType.SLOT, out);
    }
}
