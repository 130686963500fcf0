/*
 * Chinchiro table screen: it sends a roll with the current bet and then plays back the throws from
 * the server's state. onState decodes the dealer's and the player's throws and resets the
 * animation. Each tick works out which throw's time window is running, shows random faces during
 * the shake and then the real ones. When the playback ends, the balance is released, a sound plays
 * by the sign of the net result, and a celebration starts at 3 or 5 times the stake. The roll
 * button stays disabled during the playback and while a reply is pending.
 */
package com.cydera.client.screen;

import com.cydera.game.ChinchiroGame;
import com.cydera.game.GameType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;

/**
 * Chinchiro table: replays the server's dice throws, dealer first and then
 * the player, each with a shaking phase before the dice land, then shows the
 * hands and the result.
 */
public class ChinchiroScreen extends CasinoScreen {

    /**
     * Each throw takes 34 ticks: 24 shaking, then 10 showing the real dice.
     */
    private static final int STEP = 34; // ticks per throw
    private static final int SHAKE = 24; // ticks of rattling before it lands
    private static final int GAP = 16; // pause between dealer and player throws

    private final RandomSource random = RandomSource.m_216327_();
    /**
     * Each entry holds the three die faces of one throw, in the server's order.
     */
    private final List<int[]> dealerRolls = new ArrayList<>();
    private final List<int[]> playerRolls = new ArrayList<>();
    /**
     * -1 until a state arrives; drawSide only shows a hand name for non-negative codes.
     */
    private int dealerHand = -1;
    private int playerHand = -1;
    /**
     * Net win or loss of the round; its sign picks the result text and sound, and it is the win
     * passed to tierOf.
     */
    private long net;
    private long playedBet;

    // animation state
    private int[] dealerShown = {1, 1, 1};
    /**
     * Faces currently drawn for each side, replaced every few ticks during the shake.
     */
    private int[] playerShown = {1, 1, 1};
    /**
     * Number of the throw being shown, counted from 1; 0 hides the counter.
     */
    private int dealerRollNo;
    private int playerRollNo;
    /**
     * Set once a side's last throw has landed, which lets its hand name appear.
     */
    private boolean dealerDone;
    private boolean playerDone;
    private boolean showResult;
    /**
     * Playback clock in ticks; -1 means idle and lets the roll button be enabled.
     */
    private int animTick = -1;

    private Button playButton;

    public ChinchiroScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.chinchiro_table"), pos, 250, 224);
    }

    @Override
    public GameType gameType() {
        return GameType.CHINCHIRO;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Bet selector and roll button share the row 196 pixels below the panel top.
        this.addBetSelector(this.left + 12, this.top + 196);
        // Action 0 is sent with the current bet.
        this.playButton = this.m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.roll"),
                b -> this.send(0, this.bet())).m_252987_(this.left + this.panelW - 102, this.top + 196, 90, 20).m_253136_());
    }

    @Override
    public void onState(long[] s) {
        // Layout: dealer hand, player hand, net, bet, dealer throw count, three faces per dealer
        // throw, player throw count, three faces per player throw. One dealer throw and two player
        // throws make 15 values.
        int i = 0;
        this.dealerHand = (int) s[i++];
        this.playerHand = (int) s[i++];
        this.net = s[i++];
        this.playedBet = s[i++];
        this.dealerRolls.clear();
        this.playerRolls.clear();
        int nd = (int) s[i++];
        for (int k = 0; k < nd; k++) this.dealerRolls.add(new int[] {(int) s[i++], (int) s[i++], (int) s[i++]});
        int np = (int) s[i++];
        for (int k = 0; k < np; k++) this.playerRolls.add(new int[] {(int) s[i++], (int) s[i++], (int) s[i++]});
        // everything resets; the shake animation replays the throws from zero
        this.dealerRollNo = 0;
        this.playerRollNo = 0;
        this.showResult = false;
        this.playerDone = false;
        this.dealerDone = false;
        this.animTick = 0;
        // Keeps the balance readout at its old value so it does not show the outcome before the
        // dice land.
        this.holdBalance = true;
        // The state counts as the server's reply, so the pending lock is cleared.
        this.waitTicks = 0;
    }

    /** Dealer throws run first, then after a short pause the player's, STEP ticks each. */
    private int stepStart(int k) {
        int nd = this.dealerRolls.size();
        // With 2 dealer throws: throws 0 and 1 start at ticks 0 and 34, the first player throw at
        // 68 + 16 = 84, the next at 118.
        return (k < nd) ? k * STEP : nd * STEP + GAP + (k - nd) * STEP;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // While idle, only the pending lock controls the button.
        if (this.animTick < 0) {
            this.playButton.f_93623_ = !this.waiting();
            return;
        }
        int total = this.dealerRolls.size() + this.playerRolls.size();
        // Playback ends 6 ticks after the last throw's window closes, e.g. 2 + 2 throws give 118 +
        // 34 + 6 = 158.
        int end = this.stepStart(total - 1) + STEP + 6;
        // which step is running, if any
        int step = -1;
        // During the 16-tick gap no window contains the tick, so step stays -1 and the dice keep
        // their faces.
        for (int k = 0; k < total; k++) {
            if (this.animTick >= this.stepStart(k) && this.animTick < this.stepStart(k) + STEP) {
                step = k;
            }
        }
        // Playback finished: the result, sound and celebration happen together, and animTick
        // returns to -1.
        if (this.animTick >= end) {
            this.animTick = -1;
            this.holdBalance = false;
            this.showResult = true;
            // A zero net result plays no sound.
            if (this.net > 0) this.playSound(SoundEvents.f_12275_, 1.0f);
            else if (this.net < 0) this.playSound(SoundEvents.f_12507_, 1.0f);
            // Big tier at 3 times the stake and mega at 5 times.
            this.celebrate(tierOf(this.net, this.playedBet, 3, 5));
        } else {
            if (step >= 0) {
                // Ticks elapsed inside the current throw's window, 0 to 33.
                int inStep = this.animTick - this.stepStart(step);
                boolean dealer = step < this.dealerRolls.size();
                int idx = dealer ? step : step - this.dealerRolls.size();
                int[] target = dealer ? this.dealerRolls.get(idx) : this.playerRolls.get(idx);
                int[] shown = dealer ? this.dealerShown : this.playerShown;
                if (inStep < SHAKE) {
                    if (inStep % 3 == 0) { // rattle until it locks
                        // New random faces every third tick, 8 changes per shake, each with a
                        // rattle pitched between 1.3 and 1.7.
                        shown = new int[] {1 + this.random.m_188503_(6), 1 + this.random.m_188503_(6), 1 + this.random.m_188503_(6)};
                        this.playSound(SoundEvents.f_12446_, 1.3f + this.random.m_188501_() * 0.4f);
                    }
                } else {
                    // From tick 24 the real faces stay up; the landing sound plays once, on
                    // exactly that tick.
                    shown = target;
                    if (inStep == SHAKE) this.playSound(SoundEvents.f_12635_, 1.0f);
                }
                if (dealer) {
                    this.dealerShown = shown;
                    this.dealerRollNo = idx + 1;
                    // Only the last throw of a side marks it done, so the hand name appears after
                    // the final landing.
                    if (inStep >= SHAKE && idx == this.dealerRolls.size() - 1) this.dealerDone = true;
                } else {
                    this.playerShown = shown;
                    this.playerRollNo = idx + 1;
                    if (inStep >= SHAKE && idx == this.playerRolls.size() - 1) this.playerDone = true;
                }
            }
            this.animTick++;
        }
        // Re-evaluated after the update, so the button unlocks on the same tick playback ends.
        this.playButton.f_93623_ = this.animTick < 0 && !this.waiting();
    }

    private Component handName(int code) {
        // Hand codes pack a kind in the tens and a value in the units: 45 gives kind 4 and value
        // 5. The value is only shown for the two kinds that take an argument.
        int kind = code / 10;
        int v = code % 10;
        return switch (kind) {
            case ChinchiroGame.HIFUMI -> Component.m_237115_("cydera.chinchiro.hifumi");
            case ChinchiroGame.ME -> Component.m_237110_("cydera.chinchiro.me", v);
            case ChinchiroGame.SHIGORO -> Component.m_237115_("cydera.chinchiro.shigoro");
            case ChinchiroGame.ZOROME -> Component.m_237110_("cydera.chinchiro.zorome", v);
            case ChinchiroGame.PINZORO -> Component.m_237115_("cydera.chinchiro.pinzoro");
            // Any kind not matched falls back to this key.
            default -> Component.m_237115_("cydera.chinchiro.menashi");
        };
    }

    private void drawSide(GuiGraphics g, Component label, int y, int[] dice, int rollNo, boolean done, int hand) {
        g.m_280614_(this.f_96547_, label, this.left + 12, y, 0xFFE6C35C, false);
        // The throw counter shows only after the first throw of this side has begun.
        if (rollNo > 0) {
            g.m_280614_(this.f_96547_, Component.m_237110_("cydera.gui.roll_no", rollNo),
                    this.left + 70, y, 0xFFAAAAAA, false);
        }
        // dice tray: frame and inner floor
        g.m_280509_(this.left + 12, y + 12, this.left + 120, y + 48, 0xFF5D4037);
        // Tray is a 108 by 36 frame with a 2-pixel border around the floor.
        g.m_280509_(this.left + 14, y + 14, this.left + 118, y + 46, 0xFF8D6E63);
        for (int i = 0; i < 3; i++) {
            // 26-pixel dice 32 pixels apart start 20, 52 and 84 pixels from the panel edge, so the
            // last ends at 110, inside the floor.
            Draw.die(g, this.left + 20 + i * 32, y + 17, 26, dice[i]);
        }
        // Drawn to the right of the tray at 1.5 times scale, only once the side is done and a hand
        // code is known.
        if (done && hand >= 0) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(this.left + 132, y + 22, 0);
            g.m_280168_().m_85841_(1.5f, 1.5f, 1.0f);
            g.m_280614_(this.f_96547_, this.handName(hand), 0, 0, 0xFFFFFFFF, true);
            g.m_280168_().m_85849_();
        }
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.drawSide(g, Component.m_237115_("cydera.gui.dealer"), this.top + 22,
                this.dealerShown, this.dealerRollNo, this.dealerDone, this.dealerHand);
        this.drawSide(g, Component.m_237115_("cydera.gui.you"), this.top + 80,
                this.playerShown, this.playerRollNo, this.playerDone, this.playerHand);

        int ry = this.top + 138;
        // The result line appears only after playback ends and stays until the next state arrives.
        if (this.showResult) {
            Component res;
            int color;
            if (this.net > 0) {
                res = Component.m_237110_("cydera.gui.win_plain", String.format("%,d", this.net));
                color = 0xFFFFEB3B;
            } else if (this.net < 0) {
                res = Component.m_237110_("cydera.gui.lose_amount", String.format("%,d", -this.net));
                color = 0xFFFF8A80;
            } else {
                res = Component.m_237115_("cydera.gui.push");
                color = 0xFFFFFFFF;
            }
            g.m_280653_(this.f_96547_, res, this.left + this.panelW / 2, ry, color);
        }
        // Two fixed rule lines sit between the result and the bet row.
        g.m_280614_(this.f_96547_, Component.m_237115_("cydera.gui.chinchiro_rules1"), this.left + 12, this.top + 156, 0xFFAAAAAA, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("cydera.gui.chinchiro_rules2"), this.left + 12, this.top + 168, 0xFFAAAAAA, false);
    }
}
