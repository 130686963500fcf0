package com.cydera.game;

import com.cydera.CasinoConfig;
import com.cydera.economy.Economy;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * European roulette (single zero).
 *
 * <p>Number 0 is green; all other numbers are red or black according to a fixed table of the
 * 18 red numbers.</p>
 *
 * <p><b>Code encoding.</b> Payouts include the stake:</p>
 * <ul>
 *   <li>0–36: straight (payout 36).</li>
 *   <li>37/38: red / black · 39/40: odd / even · 41/42: 1‑18 / 19‑36 (payout 2).</li>
 *   <li>43–45: dozens · 46–48: columns (payout 3).</li>
 *   <li>1xx: vertical split, 2xx: horizontal split, 3xx: corner, 4xx: street, where xx is the
 *       lowest covered number (payout 36 divided by the number of covered numbers).</li>
 * </ul>
 * <p>0 loses every outside bet.</p>
 */
public final class RouletteGame {
    // Outside-bet codes and inside-bet code bases
    public static final int RED = 37, BLACK = 38, ODD = 39, EVEN = 40, LOW = 41, HIGH = 42;
    public static final int DOZEN1 = 43, COLUMN1 = 46, MAX_CODE = 48;
    public static final int SPLIT_V = 100, SPLIT_H = 200, CORNER = 300, STREET = 400;

    /** Real wheel order (pockets 0‑36). */
    public static final int[] WHEEL = {0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30,
            8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};

    private static final boolean[] IS_RED;
    static {
        IS_RED = new boolean[37];
        for (int n : new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32,
                34, 36}) IS_RED[n] = true; // determines all 18 red numbers; the rest are black
    }

    private RouletteGame() {}

    /**
     * Bounds check first, so 0 and any out-of-range number count as not red and never index past
     * IS_RED.
     */
    public static boolean isRed(int n) { return n > 0 && n <= 36 && IS_RED[n]; }

    /** Valid straight/outside code (0–48) or inside bet code — input sanitization. */
    public static boolean isValidCode(int code) {
        if (code >= 0 && code <= MAX_CODE) return true;
        // Inside codes are base + lowest covered number. Numbers sit in rows of three (1–3, 4–6,
        // …), so p % 3 decides the position in a row.
        int p = code % 100;
        return switch (code / 100) {
            // p and p+1 share a row only if p is not the last in its row (3 and 4 are not
            // adjacent), and p+1 must stay ≤ 36.
            case 1 -> p >= 1 && p <= 35 && p % 3 != 0;           // vertical split
            // p+3 is the same spot one row on; p ≤ 33 keeps p+3 ≤ 36.
            case 2 -> p >= 1 && p <= 33;                         // horizontal split
            // Needs a right neighbour (p % 3 != 0) and a next row (p+4 ≤ 36).
            case 3 -> p >= 1 && p <= 32 && p % 3 != 0;           // corner
            // Only row starts 1, 4, …, 34 are streets.
            case 4 -> p >= 1 && p <= 34 && p % 3 == 1;           // street
            default -> false;
        };
    }

    /** Covered numbers of an inside bet code. */
    public static int[] covered(int code) {
        // No validation here: an invalid code yields nonsense numbers, so callers check
        // isValidCode first.
        int p = code % 100;
        return switch (code / 100) {
            case 1 -> new int[]{p, p + 1};
            case 2 -> new int[]{p, p + 3};
            case 3 -> new int[]{p, p + 1, p + 3, p + 4};
            case 4 -> new int[]{p, p + 1, p + 2};
            default -> new int[0];
        };
    }
    public static int payout(int code, int n) {
        if (code >= SPLIT_V) {                                 // SPLIT/CORNER/STREET
            if (!isValidCode(code)) return 0;
            // Stake included: split 36/2 = 18, street 36/3 = 12, corner 36/4 = 9; all divide
            // exactly.
            for (int c : covered(code)) if (c == n) return 36 / covered(code).length;
            return 0;
        }
        // Must precede the zero check, or a straight bet on 0 could never win.
        if (code >= 0 && code <= 36) return code == n ? 36 : 0; // straight up
        // Also required for BLACK: IS_RED[0] is false, so without this line black would win on 0.
        if (n == 0) return 0; // 0 loses all outside bets
        return switch (code) {
            case RED -> IS_RED[n] ? 2 : 0;
            case BLACK -> IS_RED[n] ? 0 : 2;
            case ODD -> n % 2 == 1 ? 2 : 0;
            case EVEN -> n % 2 == 0 ? 2 : 0;
            case LOW -> n <= 18 ? 2 : 0;
            case HIGH -> n >= 19 ? 2 : 0;
            // Dozen index (n-1)/12: n = 13 gives 1, so code 44 wins.
            case DOZEN1, DOZEN1 + 1, DOZEN1 + 2 -> (n - 1) / 12 == code - DOZEN1 ? 3 : 0;
            // Column index (n-1)%3: n = 14 gives 1, so code 47 (2, 5, 8, …) wins.
            case COLUMN1, COLUMN1 + 1, COLUMN1 + 2 -> (n - 1) % 3 == code - COLUMN1 ? 3 : 0;
            default -> 0;
        };
    }

    public static void spin(ServerPlayer player, BlockPos pos, Map<Integer, Long> bets) {
        if (!GameServer.checkTable(player, pos, GameType.ROULETTE)) return;
        if (bets.isEmpty()) return;
        // re-sanitization on the server: client restrictions are convenience, not trust
        long min = CasinoConfig.MIN_BET.get(), max = CasinoConfig.MAX_BET.get(), total = 0;
        for (var e : bets.entrySet()) {
            int code = e.getKey();
            long amt = e.getValue();
            // One bad entry rejects the whole spin, before any money is taken.
            if (!isValidCode(code) || amt < min || amt > max) {
                GameServer.message(player, Component.m_237110_(
                        "cydera.msg.bet_range", Economy.fmt(min), Economy.fmt(max)));
                return;
            }
            total += amt;
            // Nothing has been withdrawn yet, so leaving here costs the player nothing.
            if (total < 0) return; // overflow guard
        }
        if (!Economy.withdraw(player, total)) {
            GameServer.message(player, Component.m_237115_("cydera.msg.not_enough"));
            return;
        }
        // Must be set before luck is read, because luck looks up the table through this position.
        GameServer.setTablePos(player, pos);
        double luck = TableSettings.luck(player);
        int n = 0;
        long win = 0;
        // The second draw is always kept. Only the first draw can be rerolled.
        for (int attempt = 0; attempt < 2; attempt++) {
            n = GameServer.RANDOM.m_188503_(37);
            win = 0;
            // Payouts include the stake, so win >= total means break-even counts as a win. With 10
            // on red, 10 on black and red hitting, win is 20 = total.
            for (var e : bets.entrySet()) win += e.getValue() * payout(e.getKey(), n);
            if (attempt == 0 && TableSettings.reroll(luck, win >= total)) continue;
            break;
        }
        if (win > 0) Economy.deposit(player, win);
        Celebration.schedule(player, pos, "block.cydera.roulette_table", win,
                Celebration.tier(win, total, 10, 30), 70); // nice long suspense on the ball
        GameServer.state(player, GameType.ROULETTE, new long[]{n, total, win});
    }
}
