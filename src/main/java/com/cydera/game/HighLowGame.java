package com.cydera.game;

import com.cydera.economy.Economy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * High & Low — a chain of bets on whether the next card (A-K) is higher or
 * lower than the current one. Each correct call multiplies the pot, a wrong
 * call loses it and a tie keeps it, so the player collects whenever they like.
 * Server-authoritative, one session per player.
 */
public final class HighLowGame {

    public static final int ACT_SYNC = 0;
    public static final int ACT_START = 1;
    public static final int ACT_HIGH = 2;
    public static final int ACT_LOW = 3;
    public static final int ACT_COLLECT = 4;

    // last move result
    public static final int RES_NONE = 0;
    public static final int RES_WIN = 1;
    public static final int RES_LOSE = 2;   // pot lost
    public static final int RES_DRAW = 3;   // pot kept
    public static final int RES_COLLECT = 4; // cashed out

    // upper bound for the pot of a long winning streak
    private static final long POT_CAP = 1_000_000_000_000L;

    private static class Session {
        boolean playing;
        int card;        // current card 1-13
        int prevCard;    // card dealt before (for showdown display)
        long pot;        // live winnings
        int lastResult = RES_NONE;
        int streak;      // correct calls so far
        long lastPayout; // pot paid out on the most recent collect
        long bet;        // base bet of the current chain (tier scale)
        int suit;        // display suit of the current card (0-3)
    }

    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private HighLowGame() {}

    /** higher strictly beats the current card: winners = 13 - card */
    public static int multHigh(int card) {
        // Only ranks above the card win a high call. A King (13) leaves none, so multHigh(13) is
        // 0.
        return mult(13 - card);
    }

    /** lower strictly beats the current card: winners = card - 1 */
    public static int multLow(int card) {
        // Only ranks below the card win a low call. An Ace (1) leaves none, so multLow(1) is 0.
        return mult(card - 1);
    }

    /** multiplier in percent: 1140 / winning ranks, at least 105; 0 = this side is not a choice */
    private static int mult(int winningRanks) {
        if (winningRanks <= 0) return 0;
        // For example, card 7 has 6 higher ranks, so 1140 / 6 = 190 and a high call pays 1.9x.
        // Card 2 has one lower rank, so a low call pays 1140, which is 11.4x.
        int m = (int) Math.floor(1140.0 / winningRanks);
        // The floor of 105 applies to card 1 on high, where 1140 / 12 = 95 is raised to 105.
        return Math.max(105, m);
    }

    private static int drawCard() {
        return 1 + GameServer.RANDOM.m_188503_(13);
    }

    public static void action(ServerPlayer player, int action, long bet) {
        Session s = SESSIONS.computeIfAbsent(player.m_20148_(), k -> new Session());
        switch (action) {
            case ACT_START -> {
                // A running chain is never restarted, but the break still sends the current state.
                // The failed checks below return without sending anything.
                if (s.playing) break;
                if (!GameServer.checkBet(player, bet)) return;
                if (!Economy.withdraw(player, bet)) return;
                s.playing = true;
                s.pot = bet;
                s.bet = bet;
                s.card = drawCard();
                s.suit = GameServer.RANDOM.m_188503_(4);
                s.prevCard = 0;
                s.streak = 0;
                s.lastResult = RES_NONE;
                s.lastPayout = 0;
            }
            case ACT_HIGH, ACT_LOW -> {
                if (!s.playing) break;
                boolean high = action == ACT_HIGH;
                int m = high ? multHigh(s.card) : multLow(s.card);
                if (m == 0) break; // current card does not allow this call
                int next = drawCard();
                // rig reroll: depending on table luck a non-tie card may be drawn again
                if (next != s.card && TableSettings.reroll(
                        TableSettings.luck(player), (next > s.card) == high)) {
                    // This is reached only when the first draw is not a tie. The reroll sees
                    // whether that draw would win the call, and the second draw is kept whatever
                    // it is, even a tie.
                    next = drawCard();
                }
                s.prevCard = s.card;
                s.card = next;
                s.suit = GameServer.RANDOM.m_188503_(4);
                // A tie keeps the pot, the streak and the running chain.
                if (next == s.prevCard) s.lastResult = RES_DRAW;
                else if ((next > s.prevCard) == high) {
                    // The pot is floored at each step. A pot of 100 at 190 becomes 190, while a
                    // pot of 1 at 105 stays 1.
                    s.pot = Math.min(POT_CAP, (long) Math.floor((double) s.pot * m / 100.0));
                    s.streak++;
                    s.lastResult = RES_WIN;
                } else {
                    s.pot = 0;
                    // The session stays in the map after a loss or collect, so the last result and
                    // payout can still be sent.
                    s.playing = false;
                    s.lastResult = RES_LOSE;
                    s.lastPayout = 0;
                }
            }
            case ACT_COLLECT -> {
                if (!s.playing) break;
                collect(player, s);
            }
        }
        send(player, s);
    }

    private static void collect(ServerPlayer player, Session s) {
        Economy.deposit(player, s.pot);
        Celebration.schedule(player, GameServer.tablePos(player),
                "block.cydera.highlow_table", s.pot,
                Celebration.tier(s.pot, s.bet, 10, 50), 0);
        s.lastPayout = s.pot;
        s.playing = false;
        s.lastResult = RES_COLLECT;
    }

    private static void send(ServerPlayer player, Session s) {
        // The array is positional and is read by index, so this order must stay fixed. Both
        // multipliers are 0 when no chain is running.
        GameServer.state(player, GameType.HIGHLOW, new long[]{
                s.playing ? 1 : 0, s.card, s.prevCard, s.pot, s.lastResult,
                s.playing ? multHigh(s.card) : 0, s.playing ? multLow(s.card) : 0,
                s.streak, s.lastPayout, s.suit, s.bet
        });
    }

    /** Banked game: leaving with an active chain pays the pot out. */
    public static void onLeave(ServerPlayer player) {
        // The session is removed before paying, so the same chain cannot be collected twice.
        Session s = SESSIONS.remove(player.m_20148_());
        if (s != null && s.playing) collect(player, s);
    }

    /**
     * This loops over a copy of the key set because onLeave removes entries. Players who are not
     * online are dropped by the clear without a payout.
     */
    public static void onServerStopping(MinecraftServer server) {
        // Pays out still-playing chains of online players (onLeave also drops the session entry).
        for (UUID id : new ArrayList<>(SESSIONS.keySet())) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if (p != null) onLeave(p);
        }
        SESSIONS.clear();
    }
}
