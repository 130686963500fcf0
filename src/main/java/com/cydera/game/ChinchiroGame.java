package com.cydera.game;

import com.cydera.economy.Economy;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Chinchiro (チンチロリン): dealer and player each roll three dice, up to
 * three times, until a hand is made.
 *
 * Hand codes: Hifumi 0, Menashi 10, 目 20+n, Shigoro 30, Zorome 40+n,
 * Pinzoro 51. The tens digit is the hand kind.
 */
public final class ChinchiroGame {

    // rank kinds
    public static final int HIFUMI = 0;
    /**
     * These are hand kinds, equal to code / 10. MENASHI's code 10 therefore maps to kind 1.
     */
    public static final int MENASHI = 1;
    public static final int ME = 2;
    public static final int SHIGORO = 3;
    public static final int ZOROME = 4;
    public static final int PINZORO = 5;
    public static final int MAX_MULT = 5;

    private ChinchiroGame() {}

    /** Classify a rolled hand; -1 means 目なし (roll again). */
    public static int evaluate(int[] d) {
        // The dice are cloned so that sorting leaves the caller's roll order intact, which is the
        // order sent to the client.
        int[] s = d.clone();
        java.util.Arrays.sort(s);
        int d0 = s[0], d1 = s[1], d2 = s[2];
        // Pinzoro must be tested before Zorome, because 1-1-1 is also a triple.
        if (d0 == 1 && d1 == 1 && d2 == 1) return 51;            // Pinzoro
        if (d0 == d1 && d1 == d2) return 40 + d0;                // Zorome
        if (d0 == 4 && d1 == 5 && d2 == 6) return 30;            // Shigoro
        if (d0 == 1 && d1 == 2 && d2 == 3) return 0;             // Hifumi
        // With a pair, the odd die is the point: 2-2-5 gives 25 and 3-5-5 gives 23.
        if (d0 == d1) return 20 + d2;                            // pair + 3rd die
        if (d1 == d2) return 20 + d0;
        return -1;                                               // 目なし
    }

    /** Comparable rank of a hand code; the higher rank wins. */
    public static int rank(int code) {
        // Ranks compare across kinds. Zorome 6 is 86, Shigoro 70, Me 6 is 16, Menashi 1 and Hifumi
        // 0.
        int kind = code / 10;
        int v = code % 10;
        return switch (kind) {
            case PINZORO -> 100;
            case ZOROME -> 80 + v;
            case SHIGORO -> 70;
            case ME -> 10 + v;
            case MENASHI -> 1;
            default -> 0; // HIFUMI
        };
    }

    private static int winMult(int kind) {
        return switch (kind) {
            case PINZORO -> 5;
            case ZOROME -> 3;
            case SHIGORO -> 2;
            default -> 1;
        };
    }

    /** Roll up to 3 times until a hand is made; returns its code (Menashi when nothing made). */
    private static int rollSide(java.util.List<int[]> rolls) {
        for (int i = 0; i < 3; i++) {
            int[] d = {1 + GameServer.RANDOM.m_188503_(6),
                       1 + GameServer.RANDOM.m_188503_(6),
                       1 + GameServer.RANDOM.m_188503_(6)};
            rolls.add(d);
            int code = evaluate(d);
            if (code >= 0) return code;
        }
        // After three misses the side scores Menashi, which still ranks above Hifumi.
        return 10; // 目なし after 3 tries
    }

    /** Play a full round. Payload: dealer code, player code, net, bet, dealer rolls, player rolls. */
    public static void play(ServerPlayer player, long bet) {
        if (!GameServer.checkBet(player, bet)) return;
        // The balance must cover five times the bet, the largest multiplier a loss can reach.
        if (Economy.balance(player) < bet * winMult(PINZORO)) {
            GameServer.message(player, Component.m_237110_("cydera.msg.chinchiro_need", winMult(PINZORO)));
            return;
        }

        java.util.List<int[]> dealerRolls = new java.util.ArrayList<>();
        java.util.List<int[]> playerRolls = new java.util.ArrayList<>();
        // A decided round may be re-run once, as decided by TableSettings.reroll.
        double luck = TableSettings.luck(player);
        int dealer = 0, me = 0;
        long net = 0;
        for (int attempt = 0; attempt < 2; attempt++) {
            dealerRolls.clear();
            playerRolls.clear();
            dealer = rollSide(dealerRolls);
            me = rollSide(playerRolls);
            int dr = rank(dealer), pr = rank(me);
            // The winner's hand multiplier applies, raised to 2 when the loser rolled Hifumi. For
            // a bet of 100, Shigoro over Me nets 200, and Me over Hifumi also nets 200.
            if (pr > dr) net = bet * Math.max(winMult(me / 10), dealer / 10 == HIFUMI ? 2 : 1);
            else if (pr < dr) net = -bet * Math.max(winMult(dealer / 10), me / 10 == HIFUMI ? 2 : 1);
            else net = 0;
            // Only a decided first round can be re-run. A tie is final.
            if (attempt == 0 && net != 0 && TableSettings.reroll(luck, net > 0)) continue;
            break;
        }

        if (net > 0) Economy.deposit(player, net);
        else if (net < 0) {
            // A loss is capped at the current balance, so it never pushes the balance below zero.
            long loss = Math.min(-net, Economy.balance(player));
            Economy.withdraw(player, loss);
        }
        // delay scales with the number of rolls shown
        Celebration.schedule(player, GameServer.tablePos(player),
                "block.cydera.chinchiro_table", net,
                Celebration.tier(net, bet, 3, 5),
                (dealerRolls.size() + playerRolls.size()) * 34 + 22);
        // Layout: 6 fixed slots plus three dice per roll for each side.
        long[] data = new long[6 + dealerRolls.size() * 3 + playerRolls.size() * 3];
        int i = 0;
        data[i++] = dealer;
        data[i++] = me;
        data[i++] = net;
        data[i++] = bet;
        data[i++] = dealerRolls.size();
        for (int[] dd : dealerRolls) for (int v : dd) data[i++] = v;
        data[i++] = playerRolls.size();
        for (int[] dd : playerRolls) for (int v : dd) data[i++] = v;
        GameServer.state(player, GameType.CHINCHIRO, data);
    }
}
