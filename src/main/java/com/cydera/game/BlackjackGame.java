/*
 * Runs one blackjack hand per player, kept in a Session keyed by the player's UUID that holds the
 * shoe, both hands, the stake and the outcome. action is the single entry point: DEAL takes the
 * stake and deals, while HIT, STAND and DOUBLE move the hand towards dealerPlay, which draws the
 * dealer's cards and settles through finish. finish records the result and pays out, and send then
 * pushes the session to the client after every action. onLeave plays out an unfinished hand so the
 * stake is settled before the session is dropped.
 */
package com.cydera.game;

import com.cydera.economy.Economy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-authoritative blackjack: 6-deck shoe, stand on 17, blackjack pays 3:2.
 *
 * Actions:
 *   0 SYNC  — resend the current hand
 *   1 DEAL  — stake {@code bet} and start a hand
 *   2 HIT / 3 STAND / 4 DOUBLE — act on the current hand
 */
public final class BlackjackGame {

    public static final int ACT_SYNC = 0;
    public static final int ACT_DEAL = 1;
    public static final int ACT_HIT = 2;
    public static final int ACT_STAND = 3;
    public static final int ACT_DOUBLE = 4;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_FINISHED = 2;

    public static final int OUT_NONE = 0;
    public static final int OUT_WIN = 1;
    public static final int OUT_LOSE = 2;
    public static final int OUT_PUSH = 3;
    public static final int OUT_BLACKJACK = 4;
    public static final int OUT_BUST = 5;
    public static final int OUT_DEALER_BUST = 6;

    /**
     * Mutable state for one player that lasts between hands; the deck list is the shoe, and cards
     * are drawn from its end.
     */
    private static class Session {
        final List<Integer> deck = new ArrayList<>();
        final List<Integer> player = new ArrayList<>();
        final List<Integer> dealer = new ArrayList<>();
        long bet;
        int state = STATE_IDLE;
        int outcome = OUT_NONE;
        long payout;

        /**
         * Refills and reshuffles when the shoe is empty, so a draw never fails.
         */
        int draw() {
            if (deck.isEmpty()) fillDeck();
            return deck.remove(deck.size() - 1);
        }

        /**
         * Fisher–Yates shuffle of 312 cards (ids 0–51, six times over): each position from the end
         * is swapped with a random position at or below it.
         */
        void fillDeck() {
            deck.clear();
            for (int d = 0; d < 6; d++) for (int c = 0; c < 52; c++) deck.add(c);
            for (int i = deck.size() - 1; i > 0; i--) {
                int j = GameServer.RANDOM.m_188503_(i + 1);
                int t = deck.get(i);
                deck.set(i, deck.get(j));
                deck.set(j, t);
            }
        }
    }

    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private BlackjackGame() {}

    /**
     * A card's rank is id % 13, where 0 is an ace, 9–12 count 10 and any other r counts r+1. Aces
     * start at 11 and drop to 1 one at a time while the total is over 21. For example, ids 0, 13
     * and 8 give 11+11+9=31, which becomes 21 after one ace drops.
     */
    public static int value(List<Integer> cards) {
        int total = 0;
        int aces = 0;
        for (int c : cards) {
            int r = c % 13;
            if (r == 0) { aces++; total += 11; }
            else if (r >= 9) total += 10;
            else total += r + 1;
        }
        while (total > 21 && aces > 0) { total -= 10; aces--; }
        return total;
    }

    /**
     * Only a two-card 21 counts; a three-card 21 is an ordinary total.
     */
    private static boolean isBlackjack(List<Integer> cards) {
        return cards.size() == 2 && value(cards) == 21;
    }

    public static void action(ServerPlayer player, int action, long bet) {
        // Created on the first action of any kind and kept until onLeave removes it.
        Session s = SESSIONS.computeIfAbsent(player.m_20148_(), k -> new Session());

        switch (action) {
            case ACT_DEAL -> {
                // A deal during a live hand is ignored, but the break still leads to send, so the
                // client gets the current state back.
                if (s.state == STATE_PLAYING) break;
                if (!GameServer.checkBet(player, bet)) return;
                // The stake is taken up front, so every payout below includes the returned stake.
                // A natural on 100 pays 100+150=250; integer division truncates, so a bet of 3
                // pays 3+4=7.
                if (!Economy.withdraw(player, bet)) return;
                s.fillDeck();
                s.player.clear();
                s.dealer.clear();
                s.bet = bet;
                s.payout = 0;
                s.outcome = OUT_NONE;
                s.state = STATE_PLAYING;
                s.player.add(s.draw());
                s.dealer.add(s.draw());
                s.player.add(s.draw());
                s.dealer.add(s.draw());

                boolean pbj = isBlackjack(s.player);
                boolean dbj = isBlackjack(s.dealer);
                // Naturals are settled at once: both hands give a push, and a dealer natural beats
                // the player.
                if (pbj || dbj) {
                    if (pbj && dbj) finish(player, s, OUT_PUSH, s.bet);
                    else if (pbj) finish(player, s, OUT_BLACKJACK, s.bet + s.bet * 3 / 2);
                    else finish(player, s, OUT_LOSE, 0);
                }
            }
            case ACT_HIT -> {
                if (s.state != STATE_PLAYING) break;
                s.player.add(s.draw());
                int v = value(s.player);
                if (v > 21) finish(player, s, OUT_BUST, 0);
                else if (v == 21) dealerPlay(player, s);
            }
            case ACT_STAND -> {
                if (s.state != STATE_PLAYING) break;
                dealerPlay(player, s);
            }
            case ACT_DOUBLE -> {
                // Double is allowed only on the first two cards; it takes a second, equal stake
                // and then deals exactly one card.
                if (s.state != STATE_PLAYING || s.player.size() != 2) break;
                if (!Economy.withdraw(player, s.bet)) {
                    GameServer.message(player, Component.m_237115_("cydera.msg.not_enough"));
                    break;
                }
                // Doubling s.bet means the win payout of bet*2 covers both stakes.
                s.bet *= 2;
                s.player.add(s.draw());
                if (value(s.player) > 21) finish(player, s, OUT_BUST, 0);
                else dealerPlay(player, s);
            }
            default -> { }
        }
        // Runs after every action, so SYNC and unknown codes simply resend the state.
        send(player, s);
    }

    /**
     * The dealer hits below 17 and stands on any 17. On the first attempt, if the result is not a
     * tie and the dealer drew at least one card, TableSettings.reroll with the luck value and the
     * player's win flag can discard those cards and draw again. Discarded cards are not returned
     * to the shoe. The second attempt is always final. A win pays twice the stake and a push
     * returns the stake.
     */
    private static void dealerPlay(ServerPlayer player, Session s) {
        // The dealer's draw may be re-run once, as decided by TableSettings.reroll.
        int base = s.dealer.size();
        double luck = TableSettings.luck(player);
        for (int attempt = 0; attempt < 2; attempt++) {
            while (value(s.dealer) < 17) s.dealer.add(s.draw());
            int playerTotal = value(s.player);
            int dealerTotal = value(s.dealer);
            boolean decided = dealerTotal > 21 || playerTotal != dealerTotal; // 引き分けは対象外
            boolean won = dealerTotal > 21 || playerTotal > dealerTotal;      // プレイヤー視点
            if (attempt == 0 && decided && s.dealer.size() > base
                    && TableSettings.reroll(luck, won)) {
                while (s.dealer.size() > base) s.dealer.remove(s.dealer.size() - 1); // 山札から取り直し
                continue;
            }
            break;
        }
        int playerTotal = value(s.player);
        int dealerTotal = value(s.dealer);
        if (dealerTotal > 21) finish(player, s, OUT_DEALER_BUST, s.bet * 2);
        else if (playerTotal > dealerTotal) finish(player, s, OUT_WIN, s.bet * 2);
        else if (playerTotal < dealerTotal) finish(player, s, OUT_LOSE, 0);
        else finish(player, s, OUT_PUSH, s.bet);
    }

    /**
     * Marking the hand FINISHED makes later HIT, STAND and DOUBLE calls do nothing. A payout of 0
     * deposits nothing. The celebration delay is 12 ticks per dealer card beyond the first, plus
     * 4, so two dealer cards give 16 ticks.
     */
    private static void finish(ServerPlayer player, Session s, int outcome, long payout) {
        s.state = STATE_FINISHED;
        s.outcome = outcome;
        s.payout = payout;
        if (payout > 0) Economy.deposit(player, payout);
        // A natural blackjack gets a celebration
        if (outcome == OUT_BLACKJACK)
            Celebration.schedule(player, GameServer.tablePos(player),
                    "block.cydera.blackjack_table", payout, Celebration.TIER_BIG,
                    12 * Math.max(1, s.dealer.size() - 1) + 4);
    }

    /**
     * The layout is state, outcome, bet, payout, hide flag, player count, player cards, dealer
     * count, dealer cards. While the hand is in play, dealer index 1 is sent as -1. Two cards each
     * gives 7+4=11 longs.
     */
    private static void send(ServerPlayer player, Session s) {
        boolean hide = s.state == STATE_PLAYING;
        long[] data = new long[7 + s.player.size() + s.dealer.size()];
        int i = 0;
        data[i++] = s.state;
        data[i++] = s.outcome;
        data[i++] = s.bet;
        data[i++] = s.payout;
        data[i++] = hide ? 1 : 0;
        data[i++] = s.player.size();
        for (int c : s.player) data[i++] = c;
        data[i++] = s.dealer.size();
        for (int k = 0; k < s.dealer.size(); k++) {
            data[i++] = hide && k == 1 ? -1 : s.dealer.get(k);
        }
        GameServer.state(player, GameType.BLACKJACK, data);
    }

    /**
     * The session is removed first, so no state is sent. A hand in play is settled against the
     * dealer, not forfeited.
     */
    public static void onLeave(ServerPlayer player) {
        Session s = SESSIONS.remove(player.m_20148_());
        if (s != null && s.state == STATE_PLAYING) dealerPlay(player, s);
    }

    /**
     * The keys are copied because onLeave removes map entries; players no longer online are
     * skipped and only cleared.
     */
    public static void onServerStopping(MinecraftServer server) {
        for (UUID id : new ArrayList<>(SESSIONS.keySet())) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if (p != null) onLeave(p);
        }
        SESSIONS.clear();
    }
}
