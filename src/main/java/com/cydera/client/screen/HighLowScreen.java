/*
 * Client screen for the High & Low table. Each button goes through act, which records the action
 * in pendingAction and sends it. The server's answer arrives in onState as 11 longs. onState then
 * uses the recorded action to pick a sound and, after a High or Low call, to start the reveal.
 * While revealTick runs from 0 up to REVEAL_TICKS, the new card is drawn face down and the pot,
 * streak, result and multipliers stay hidden. updateButtons runs after init, after each state and
 * on each tick, and sets which buttons show and which accept clicks.
 */
package com.cydera.client.screen;

import com.cydera.game.GameType;
import com.cydera.game.HighLowGame;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * High &amp; Low table: shows the current card (and the one before it), the
 * pot and the streak; after a High/Low call the new card stays face down for
 * a moment before it is revealed together with the result.
 */
public class HighLowScreen extends CasinoScreen {
    /**
     * This is 10 client ticks, half a second at 20 ticks per second.
     */
    private static final int REVEAL_TICKS = 10;

    // state as written by HighLowGame.send
    private boolean playing;
    private int card;        // 1-13, 0 = none dealt yet
    private int prevCard;    // 1-13, 0 = none
    private long pot;
    /**
     * One of HighLowGame's RES_ values. RES_NONE hides the result line.
     */
    private int lastResult;
    private int multHigh;    // percent, 0 = not a choice
    private int multLow;
    private int streak;
    /**
     * The payout shown next to a RES_COLLECT result.
     */
    private long lastPayout;
    private int suit;
    private long chainBet;

    private int prevSuit;          // suit of the previous card, remembered client-side
    private int pendingAction = -1; // the action the next state answers
    /**
     * Set to -1 when no card is being revealed. Otherwise it counts ticks since the answer to a
     * High or Low call.
     */
    private int revealTick = -1;
    /**
     * Kept across re-init, so only the first init asks the server for state.
     */
    private boolean synced;

    private Button startButton;
    private Button highButton;
    private Button lowButton;
    private Button collectButton;

    public HighLowScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.highlow_table"), pos, 250, 224);
    }

    @Override
    public GameType gameType() {
        return GameType.HIGHLOW;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The bet selector shares the bottom row with the start and collect buttons.
        addBetSelector(left + 12, top + 196);

        int bx = left + 116;
        startButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.highlow.start"),
                b -> act(HighLowGame.ACT_START, bet()))
                .m_252987_(bx, top + 196, 122, 20).m_253136_());
        // Collect sits in the same spot as start. updateButtons shows start only when not playing
        // and not revealing, and collect otherwise, so exactly one of them is visible.
        collectButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.highlow.collect"),
                b -> act(HighLowGame.ACT_COLLECT, 0L))
                .m_252987_(bx, top + 196, 122, 20).m_253136_());
        // The label starts with no multiplier. updateButtons fills it in.
        highButton = m_142416_(Button.m_253074_(Component.m_237110_("cydera.highlow.high", ""),
                b -> act(HighLowGame.ACT_HIGH, 0L))
                .m_252987_(left + 146, top + 40, 92, 20).m_253136_());
        lowButton = m_142416_(Button.m_253074_(Component.m_237110_("cydera.highlow.low", ""),
                b -> act(HighLowGame.ACT_LOW, 0L))
                .m_252987_(left + 146, top + 80, 92, 20).m_253136_());

        if (!synced) {
            synced = true;
            act(HighLowGame.ACT_SYNC, 0L);
            // waitTicks is cleared right after the sync request, as onState also does.
            waitTicks = 0;
        }
        updateButtons();
    }

    private void act(int action, long bet) {
        // The action is stored before sending so that the next state can be matched to it. A
        // second click before the answer overwrites it.
        pendingAction = action;
        send(action, bet);
    }

    @Override
    public void onState(long[] d) {
        // Eleven values are read in one fixed order. An array shorter than 11 throws.
        int i = 0;
        // The old suit is taken before it is overwritten. After a call, the card that was current
        // becomes prevCard, and only the new card's suit is sent.
        int oldSuit = suit;
        playing = d[i++] != 0;
        card = (int) d[i++];
        prevCard = (int) d[i++];
        pot = d[i++];
        lastResult = (int) d[i++];
        multHigh = (int) d[i++];
        multLow = (int) d[i++];
        streak = (int) d[i++];
        lastPayout = d[i++];
        suit = (int) d[i++];
        chainBet = d[i++];
        waitTicks = 0;

        int answered = pendingAction;
        // The action is used up here, so a later state that answers no click plays no sound.
        pendingAction = -1;
        if (answered == HighLowGame.ACT_HIGH || answered == HighLowGame.ACT_LOW) {
            // the called card: dealt face down, revealed after a moment
            prevSuit = oldSuit;
            revealTick = 0;
            playSound(SoundEvents.f_11713_, 1.0f);
        } else if (answered == HighLowGame.ACT_START && playing) {
            playSound(SoundEvents.f_11713_, 1.2f);
        } else if (answered == HighLowGame.ACT_COLLECT && lastResult == HighLowGame.RES_COLLECT) {
            int tier = tierOf(pot, chainBet, 10, 50);
            playSound(tier > 0 ? SoundEvents.f_12496_ : SoundEvents.f_12275_, 1.0f);
            celebrate(tier);
        }
        updateButtons();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // revealTick is 0 on the answer. On the tenth tick after it, the value reaches 10, the
        // reveal ends, and the result sound plays.
        if (revealTick >= 0 && ++revealTick >= REVEAL_TICKS) {
            revealTick = -1;
            switch (lastResult) {
                // Pitch rises by 0.05 per streak step, up to 10 steps. Streak 4 gives 1.2, and
                // streak 15 gives 1.5.
                case HighLowGame.RES_WIN -> playSound(SoundEvents.f_12275_, 1.0f + Math.min(streak, 10) * 0.05f);
                case HighLowGame.RES_LOSE -> playSound(SoundEvents.f_12507_, 1.0f);
                case HighLowGame.RES_DRAW -> playSound(SoundEvents.f_11713_, 0.8f);
                default -> { }
            }
        }
        // This runs every tick because the reveal ends here, and waiting() is read again each
        // time.
        updateButtons();
    }

    private static String multText(int percent) {
        // Percent is shown as a multiplier: 150 gives "×1.50", 1025 gives "×10.25", and 0 or less
        // gives an empty string.
        return percent <= 0 ? "" : String.format("\u00D7%d.%02d", percent / 100, percent % 100);
    }

    private void updateButtons() {
        // onState can arrive before init has created the buttons.
        if (startButton == null) return;
        boolean revealing = revealTick >= 0;
        boolean busy = waiting() || revealing;
        startButton.f_93624_ = !playing && !revealing;
        startButton.f_93623_ = !busy;
        for (Button b : new Button[]{highButton, lowButton, collectButton}) {
            b.f_93624_ = playing || revealing; // as before the answer until the card turns
            b.f_93623_ = !busy;
        }
        // A side whose multiplier is 0 is not a choice, so its button stays disabled.
        highButton.f_93623_ = !busy && multHigh > 0;
        lowButton.f_93623_ = !busy && multLow > 0;
        // During the reveal, the multipliers already belong to the new card, so the labels hide
        // them.
        highButton.m_93666_(Component.m_237110_("cydera.highlow.high", multText(revealing ? 0 : multHigh)));
        lowButton.m_93666_(Component.m_237110_("cydera.highlow.low", multText(revealing ? 0 : multLow)));
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int px = left + 16;
        int cx = left + 78;
        int cy = top + 36;
        boolean revealing = revealTick >= 0;

        // previous card (empty slot when the chain has just started) and current card
        g.m_280614_(f_96547_, Component.m_237115_("cydera.highlow.prev"), px, top + 24, 0xFFE6C35C, false);
        if (prevCard > 0) {
            Draw.bigCard(g, f_96547_, px, cy, prevCard, prevSuit);
        } else {
            // A translucent 48×68 box marks the empty previous-card slot.
            g.m_280509_(px, cy, px + 48, cy + 68, 0x40000000);
        }
        g.m_280614_(f_96547_, Component.m_237115_("cydera.highlow.current"), cx, top + 24, 0xFFE6C35C, false);
        // While revealing, 0 is passed (the value that means no card), so the new card's face
        // stays hidden.
        Draw.bigCard(g, f_96547_, cx, cy, revealing ? 0 : card, suit);

        // pot, streak and the chain's bet (held back while the called card is face down)
        if (playing && !revealing) {
            // The matrix is translated to the panel's centre at top + 112 and scaled 1.5 times, so
            // the text drawn centred at 0,0 lands there enlarged. The pop restores the matrix so
            // later text is not scaled.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(left + panelW / 2f, top + 112, 0);
            g.m_280168_().m_85841_(1.5f, 1.5f, 1.0f);
            g.m_280653_(f_96547_, Component.m_237110_("cydera.highlow.pot", String.format("%,d", pot)),
                    0, 0, 0xFFFFEB3B);
            g.m_280168_().m_85849_();
        }
        // The streak is still shown after a chain ends, as long as it is above 0.
        if (!revealing && (playing || streak > 0)) {
            g.m_280614_(f_96547_, Component.m_237110_("cydera.highlow.streak", streak),
                    left + 16, top + 128, 0xFFFFFFFF, false);
        }
        if (playing) {
            g.m_280614_(f_96547_, Component.m_237110_("cydera.gui.hand_bet", String.format("%,d", chainBet)),
                    left + panelW - 102, top + 128, 0xFFCCCCCC, false);
        }

        // result of the last move
        if (!revealing && lastResult != HighLowGame.RES_NONE) {
            Component res;
            int color;
            switch (lastResult) {
                case HighLowGame.RES_WIN -> {
                    res = Component.m_237115_("cydera.highlow.win");
                    color = 0xFFFFEB3B;
                }
                case HighLowGame.RES_DRAW -> {
                    res = Component.m_237115_("cydera.highlow.draw");
                    color = 0xFFFFFFFF;
                }
                case HighLowGame.RES_COLLECT -> {
                    res = Component.m_237115_("cydera.highlow.collected").m_6881_().m_130946_("  ").m_7220_(
                            Component.m_237110_("cydera.gui.payout", String.format("%,d", lastPayout)));
                    color = 0xFFFFEB3B;
                }
                // This covers RES_LOSE and any value not listed above.
                default -> {
                    res = Component.m_237115_("cydera.highlow.lose");
                    color = 0xFFFF8A80;
                }
            }
            g.m_280653_(f_96547_, res, left + panelW / 2, top + 140, color);
        }

        g.m_280614_(f_96547_, Component.m_237115_("cydera.highlow.rules1"), left + 12, top + 156, 0xFFAAAAAA, false);
        g.m_280614_(f_96547_, Component.m_237115_("cydera.highlow.rules2"), left + 12, top + 168, 0xFFAAAAAA, false);
    }
}
