/*
 * Client view of a blackjack table that holds no game rules of its own. Buttons send action codes,
 * with the chosen bet, to the server. onState rebuilds the hands, bet, payout and outcome from the
 * long array the server sends back. When a state arrives with the round finished, the tick method
 * uncovers the dealer's hand one card every REVEAL_TICKS and then plays the result sound.
 * updateButtons runs after init, after each state and on each tick, so the buttons track the game
 * state, pending requests and the reveal.
 */
package com.cydera.client.screen;

import com.cydera.game.BlackjackGame;
import com.cydera.game.Celebration;
import com.cydera.game.GameType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** Blackjack table screen; after a round resolves the dealer's cards are revealed one every 12 ticks. */
public class BlackjackScreen extends CasinoScreen {
    private static final int REVEAL_TICKS = 12;

    private int state;
    private int outcome;
    private long handBet;
    private long payout;
    private final List<Integer> player = new ArrayList<>();
    private final List<Integer> dealer = new ArrayList<>();

    /**
     * Number of leading dealer cards drawn face up; the cards after them are drawn as -1.
     */
    private int dealerVisible;
    /**
     * Ticks since the reveal began, or -1 when no reveal is running.
     */
    private int revealTick = -1;
    /**
     * Player hand size from the previous state, so the card sound plays only when the hand
     * changes.
     */
    private int lastPlayerCount;

    private Button dealButton;
    private Button hitButton;
    private Button standButton;
    private Button doubleButton;

    public BlackjackScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.blackjack_table"), pos, 260, 224);
    }

    @Override
    public GameType gameType() {
        return GameType.BLACKJACK;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        addBetSelector(left + 12, top + 196);

        int bx = left + 116;
        // Action codes: 0 sync, 1 deal, 2 hit, 3 stand, 4 double.
        dealButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.deal"),
                b -> send(BlackjackGame.ACT_DEAL, bet()))
                .m_252987_(bx, top + 196, 132, 20).m_253136_());
        hitButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.hit"),
                b -> send(BlackjackGame.ACT_HIT, 0L))
                .m_252987_(bx, top + 196, 42, 20).m_253136_());
        standButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.stand"),
                b -> send(BlackjackGame.ACT_STAND, 0L))
                .m_252987_(bx + 45, top + 196, 42, 20).m_253136_());
        doubleButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.double"),
                b -> send(BlackjackGame.ACT_DOUBLE, 0L))
                .m_252987_(bx + 90, top + 196, 42, 20).m_253136_());

        // The flag limits the sync request to the first run of this method for this screen object,
        // even if the method runs again.
        if (!synced) {
            synced = true;
            send(BlackjackGame.ACT_SYNC, 0L);
            waitTicks = 0;
        }
        updateButtons();
    }

    @Override
    public void onState(long[] d) {
        int i = 0;
        // The array holds state, outcome, hand bet, payout, one slot this screen ignores, the
        // player card count and cards, then the dealer card count and cards. For example, 2 player
        // cards and 3 dealer cards take 5 + 1 + 2 + 1 + 3 = 12 entries.
        state = (int) d[i++];
        outcome = (int) d[i++];
        handBet = d[i++];
        payout = d[i++];
        i++; // skipped field
        player.clear();
        int np = (int) d[i++];
        for (int k = 0; k < np; k++) player.add((int) d[i++]);
        dealer.clear();
        int nd = (int) d[i++];
        for (int k = 0; k < nd; k++) dealer.add((int) d[i++]);
        waitTicks = 0;

        if (player.size() != lastPlayerCount) playSound(SoundEvents.f_11713_, 1.2f);
        lastPlayerCount = player.size();

        // first sync: state applied directly
        boolean initialSync = firstState;
        firstState = false;
        // The first state after opening skips the animation, so a table that is already finished
        // shows every dealer card and the banner at once.
        if (state == BlackjackGame.STATE_FINISHED && !initialSync) {
            // Round just resolved: show the first two dealer cards, then reveal the rest one by one.
            dealerVisible = Math.min(2, dealer.size());
            revealTick = 0;
            // holdBalance stays true until the tick method ends the reveal.
            holdBalance = true;
        } else {
            dealerVisible = dealer.size();
            revealTick = -1;
        }
        updateButtons();
    }

    private boolean firstState = true;
    private boolean synced;

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (revealTick >= 0) {
            revealTick++;
            // With 4 dealer cards, the reveal starts with 2 visible. It uncovers the third card at
            // tick 12 and the fourth at tick 24, then ends at tick 36, when the banner and the
            // result sound appear.
            if (revealTick % REVEAL_TICKS == 0) {
                if (dealerVisible < dealer.size()) {
                    dealerVisible++;
                    playSound(SoundEvents.f_11713_, 1.0f);
                } else {
                    revealTick = -1;
                    holdBalance = false;
                    finishSound();
                }
            }
        }
        // Runs on every tick so the buttons re-enable once waiting() turns false, even when no new
        // state arrives.
        updateButtons();
    }

    private void finishSound() {
        // A natural blackjack gets the big celebration. Otherwise a profit plays the win sound and
        // a zero payout plays the loss sound. A push, where the payout equals the bet, plays
        // nothing.
        if (outcome == BlackjackGame.OUT_BLACKJACK) {
            celebrate(Celebration.TIER_BIG);
            playSound(SoundEvents.f_12496_, 1.0f);
        } else if (payout > handBet) {
            playSound(SoundEvents.f_12275_, 1.0f);
        } else if (payout == 0) {
            playSound(SoundEvents.f_12507_, 1.0f);
        }
    }

    private void updateButtons() {
        // Returns until the buttons have been created.
        if (dealButton == null) return;
        boolean playing = state == BlackjackGame.STATE_PLAYING;
        // Every button is disabled while a request is pending or the dealer reveal runs. Deal is
        // shown only outside a hand, and the three action buttons only during one.
        boolean busy = waiting() || revealTick >= 0;
        dealButton.f_93624_ = !playing;
        dealButton.f_93623_ = !busy;
        for (Button b : new Button[]{hitButton, standButton, doubleButton}) {
            b.f_93624_ = playing;
            b.f_93623_ = !busy;
        }
        // Double is enabled only while the player holds exactly two cards.
        doubleButton.f_93623_ = !busy && player.size() == 2;
    }

    private int dealerValueShown() {
        List<Integer> vis = new ArrayList<>();
        // Only revealed cards are counted, and entries below zero are skipped, so the shown total
        // never includes a hidden card.
        for (int k = 0; k < Math.min(dealerVisible, dealer.size()); k++) {
            if (dealer.get(k) >= 0) vis.add(dealer.get(k));
        }
        return BlackjackGame.value(vis);
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int cx = left + 12;

        // Dealer row
        g.m_280614_(f_96547_, Component.m_237115_("cydera.gui.dealer"), cx, top + 24, 0xFFE6C35C, false);
        if (!dealer.isEmpty()) {
            g.m_280056_(f_96547_, String.valueOf(dealerValueShown()), cx + 60, top + 24, 0xFFFFFFFF, false);
        }
        for (int k = 0; k < dealer.size(); k++) {
            // Cards past dealerVisible are passed to Draw.card as -1 instead of their value.
            int c = k < dealerVisible ? dealer.get(k) : -1;
            Draw.card(g, f_96547_, cx + k * 28, top + 36, c);
        }

        // Player row
        g.m_280614_(f_96547_, Component.m_237115_("cydera.gui.you"), cx, top + 86, 0xFFE6C35C, false);
        if (!player.isEmpty()) {
            g.m_280056_(f_96547_, String.valueOf(BlackjackGame.value(player)), cx + 60, top + 86, 0xFFFFFFFF, false);
        }
        for (int k = 0; k < player.size(); k++) {
            Draw.card(g, f_96547_, cx + k * 28, top + 98, player.get(k));
        }

        if (state != BlackjackGame.STATE_IDLE) {
            g.m_280614_(f_96547_, Component.m_237110_("cydera.gui.hand_bet", String.format("%,d", handBet)),
                    left + panelW - 12 - 90, top + 86, 0xFFCCCCCC, false);
        }

        // Result banner
        if (state == BlackjackGame.STATE_FINISHED && revealTick < 0) {
            // Reached only after the reveal has finished, so the result never appears before the
            // dealer's last card.
            String key = switch (outcome) {
                case BlackjackGame.OUT_PUSH -> "cydera.bj.push";
                case BlackjackGame.OUT_WIN -> "cydera.bj.win";
                case BlackjackGame.OUT_BLACKJACK -> "cydera.bj.blackjack";
                case BlackjackGame.OUT_BUST -> "cydera.bj.bust";
                case BlackjackGame.OUT_DEALER_BUST -> "cydera.bj.dealer_bust";
                default -> "cydera.bj.lose";
            };
            // A bet of 100 that pays 200 gets the profit colour, one that pays 100 the break-even
            // colour, and one that pays 0 the loss colour.
            int color = payout > handBet ? 0xFFFFEB3B : payout == handBet ? 0xFFFFFFFF : 0xFFFF8A80;
            Component res = Component.m_237115_(key);
            // The payout amount is appended only when something was paid back.
            if (payout > 0) res = res.m_6881_().m_130946_("  ").m_7220_(
                    Component.m_237110_("cydera.gui.payout", String.format("%,d", payout)));
            g.m_280653_(f_96547_, res, left + panelW / 2, top + 146, color);
        }

        g.m_280614_(f_96547_, Component.m_237115_("cydera.gui.bj_rules"), left + 12, top + 166, 0xFFAAAAAA, false);
    }
}
