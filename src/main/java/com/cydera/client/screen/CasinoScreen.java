/*
 * Base class for the casino table screens: it centres a fixed-size panel, draws the shared frame,
 * balance readout, bet selector and server message, and leaves the game area to subclasses through
 * renderContent. Actions go to the server with send, which also locks the controls for up to 40
 * ticks until onServerMessage or a state update clears the lock. While a result is being revealed,
 * subclasses set holdBalance so the readout keeps its old value. Subclasses call celebrate to
 * start a firework overlay, which the tick method advances and the render method draws last, above
 * every widget.
 */
package com.cydera.client.screen;

import com.cydera.client.ClientData;
import com.cydera.game.Celebration;
import com.cydera.game.GameType;
import com.cydera.network.GameActionPacket;
import com.cydera.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public abstract class CasinoScreen extends Screen {

    /**
     * Ladder used by the - and + buttons; the typed amount need not be on it. The static lastBet
     * below keeps the wager for the whole client session.
     */
    protected static final long[] BET_STEPS = {1, 5, 10, 50, 100, 500, 1000, 5000, 10000, 50000, 100000};

    /** Client-side memory of the last wager, so it survives re-opening tables. */
    private static long lastBet = 10L;

    /**
     * Block position of the table; it goes out with every action packet.
     */
    protected final BlockPos pos;
    protected final int panelW;
    protected final int panelH;
    /**
     * Panel top-left corner, recomputed in init so the panel stays centred, e.g. screen width 480
     * with panel width 250 gives left 115.
     */
    protected int left;
    protected int top;

    /**
     * Stays null until a subclass calls addBetSelector; bet() then falls back to lastBet.
     */
    private EditBox betBox;
    /**
     * -1 means no selector has been laid out, so render skips the "bet" label.
     */
    private int betX = -1;
    private int betY;

    // --- juice & polish ------------------------------------------------

    /** Ticks left waiting for a server reply; controls stay locked meanwhile. */
    protected int waitTicks;
    /** While a result is being revealed, hold the balance readout back. */
    protected boolean holdBalance;
    /**
     * Balance value actually drawn; the tick method copies ClientData.balance into it unless
     * holdBalance is set.
     */
    protected long shownBalance = ClientData.balance;

    /** One firework burst of the celebration overlay. */
    private record ScreenBurst(int x, int y, int start, int color, int seed, boolean big) {}

    /**
     * Bursts of the running celebration; celebrate clears and refills it.
     */
    private final List<ScreenBurst> bursts = new ArrayList<>();
    private final RandomSource fxRandom = RandomSource.m_216327_();
    /**
     * Celebration clock in ticks; -1 means no celebration is running.
     */
    private int celebrateTick = -1;
    private int celebrateEnd;
    private int celebrateTier;

    /**
     * Celebration tier of a win relative to the stake: 2 from {@code megaMult}
     * times the stake, 1 from {@code bigMult} times, otherwise 0.
     */
    protected static int tierOf(long win, long stake, int bigMult, int megaMult) {
        // A zero or negative stake never celebrates and avoids comparing against a zero threshold.
        if (stake <= 0) return 0;
        // Example with stake 100, bigMult 3, megaMult 5: a win of 350 reaches 300 but not 500, so
        // it gets the big tier.
        if (win >= stake * megaMult) return Celebration.TIER_MEGA;
        if (win >= stake * bigMult) return Celebration.TIER_BIG;
        return 0;
    }

    /**
     * Starts the firework celebration; a higher tier gives more bursts over a
     * longer span.
     */
    protected void celebrate(int tier) {
        if (tier <= 0) return;
        this.bursts.clear();
        // Mega gives 14 bursts over 110 ticks, and any lower positive tier gives 6 over 45.
        int count = tier >= Celebration.TIER_MEGA ? 14 : 6;
        int span = tier >= Celebration.TIER_MEGA ? 110 : 45;
        for (int i = 0; i < count; i++) {
            // keep bursts inside the screen
            int x = 30 + this.fxRandom.m_188503_(Math.max(1, this.f_96543_ - 60));
            int y = 20 + this.fxRandom.m_188503_(Math.max(1, this.f_96544_ / 2));
            int color = Mth.m_14169_(this.fxRandom.m_188501_(), 0.75f, 1.0f);
            // Start ticks are spread evenly: with 6 bursts over 45 ticks, i*45/6 gives 0, 7, 15,
            // 22, 30 and 37. In a mega celebration every third burst (i = 0, 3, 6, 9, 12) is big.
            this.bursts.add(new ScreenBurst(x, y, i * span / count, color,
                    this.fxRandom.m_188503_(10000), tier >= Celebration.TIER_MEGA && i % 3 == 0));
        }
        this.celebrateTick = 0;
        // The last burst needs 45 ticks after its start to fade out, so the clock runs span + 45
        // ticks.
        this.celebrateEnd = span + 45;
        this.celebrateTier = tier;
    }

    private void renderCelebration(GuiGraphics g) {
        if (this.celebrateTick < 0) return;
        g.m_280168_().m_85836_();
        // Pushing the pose forward in depth draws the fireworks and text above the widgets
        // rendered earlier.
        g.m_280168_().m_252880_(0, 0, 600);
        for (ScreenBurst b : this.bursts) {
            int age = this.celebrateTick - b.start();
            if (age < -8 || age > 34) continue; // rising streak, then burst
            // Negative age is the 8 ticks before a burst starts: a short streak 14 pixels lower
            // per tick remaining, so it rises into place. Bursts that start at tick 0 skip this
            // phase because the clock starts at 0.
            if (age < 0) {
                // rising streak before the pop
                int ry = b.y() + (-age) * 14;
                g.m_280509_(b.x() - 1, ry, b.x() + 1, ry + 6, 0xFFFFE082);
                continue;
            }
            int n = b.big() ? 40 : 26;
            // Fade falls from 1 to 0 over 34 ticks. Multiplying by 1.6 keeps alpha at 255 until
            // fade drops below 0.625, around age 13, before it fades out.
            float fade = 1.0f - age / 34.0f;
            int alpha = (int) (255 * Math.min(1.0f, fade * 1.6f));
            int color = (alpha << 24) | b.color();
            for (int k = 0; k < n; k++) {
                // The seed turns the whole ring by up to about one radian, so bursts do not share
                // one pattern.
                float ang = (float) (k * Math.PI * 2 / n) + (b.seed() % 100) * 0.01f;
                // Each particle's speed is scaled by a factor from 0.55 to 1.0, taken from seed
                // and index, so the ring is ragged.
                float speed = (b.big() ? 3.4f : 2.4f) * (0.55f + ((b.seed() * 31 + k * 17) % 100) / 220.0f);
                // 1 - 0.9^age rises quickly and then levels off, so particles travel outward to at
                // most about ten times their speed.
                float dist = speed * (1.0f - (float) Math.pow(0.9, age)) * 10f; // decelerating outward motion
                int px = b.x() + Math.round(Mth.m_14089_(ang) * dist);
                // The age-squared term pulls particles down, about 40 pixels by age 34.
                int py = b.y() + Math.round(Mth.m_14031_(ang) * dist + age * age * 0.035f); // soft gravity
                int size = age < 20 ? 2 : 1;
                // Every fourth particle is white with the same alpha as the rest.
                g.m_280509_(px, py, px + size, py + size, (k % 4 == 0) ? (alpha << 24) | 0xFFFFFF : color);
            }
        }
        // congratulation line, blinking with a cycling rainbow colour
        if (this.celebrateTick < this.celebrateEnd - 10 && (this.celebrateTick / 4) % 5 != 4) {
            // Hidden in the last 10 ticks, and blinks off for 4 ticks out of every 20 because
            // (tick / 4) % 5 equals 4 once per 20 ticks.
            Component text = Component
                    .m_237115_(this.celebrateTier >= Celebration.TIER_MEGA ? "cydera.gui.congrats_mega" : "cydera.gui.congrats");
            // Placed 22 pixels above the panel, but never closer than 4 pixels to the top of the
            // screen.
            int y = Math.max(4, this.top - 22);
            // Hue moves 9 degrees per tick, a full colour cycle every 40 ticks.
            int rgb = Mth.m_14169_((this.celebrateTick * 9 % 360) / 360.0f, 0.7f, 1.0f);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(this.f_96543_ / 2f, y, 0);
            g.m_280168_().m_85841_(1.8f, 1.8f, 1.0f);
            g.m_280653_(this.f_96547_, text, 0, 0, 0xFF000000 | rgb);
            g.m_280168_().m_85849_();
        }
        g.m_280168_().m_85849_();
    }

    protected CasinoScreen(Component title, BlockPos pos, int panelW, int panelH) {
        super(title);
        this.pos = pos;
        this.panelW = panelW;
        this.panelH = panelH;
    }

    public abstract GameType gameType();

    public BlockPos getPos() {
        return this.pos;
    }

    /**
     * Receives the game's state as a flat array of longs; each subclass decodes its own layout.
     */
    public abstract void onState(long[] state);

    /** Clears the pending-reply wait once the server answers. */
    public void onServerMessage() {
        // Clearing the counter unlocks the controls at once instead of after the 40-tick timeout
        // set by send.
        this.waitTicks = 0;
    }

    protected long bet() {
        // Without a selector, the remembered wager is used.
        long v = lastBet;
        if (this.betBox != null) {
            try {
                // An empty box throws here and falls back to the minimum bet.
                v = Long.parseLong(this.betBox.m_94155_());
            } catch (NumberFormatException ignored) {
                v = ClientData.minBet;
            }
        }
        // Result is at least the minimum bet and at least 1, but is not capped at maxBet here.
        return Math.max(ClientData.minBet, Math.max(1, v));
    }

    private void setBet(long v) {
        // Clamps to [minBet, maxBet] and stores the value in the static lastBet as well.
        v = Math.max(ClientData.minBet, Math.min(v, ClientData.maxBet));
        lastBet = v;
        if (this.betBox != null) {
            this.betBox.m_94144_(String.valueOf(v));
        }
    }

    @Override
    protected void m_7856_() {
        // Runs again whenever the screen is re-initialised, so subclasses must call this first and
        // build their widgets from the new left and top.
        this.left = (this.f_96543_ - this.panelW) / 2;
        this.top = (this.f_96544_ - this.panelH) / 2;
    }

    /** Lays out a - [input] + [MAX] at the given top-left. */
    protected void addBetSelector(int x, int y) {
        // Records the position so render can draw the "bet" label 10 pixels above the selector.
        this.betX = x;
        this.betY = y;
        this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
            long cur = bet();
            // Picks the largest step below the current bet, e.g. 75 gives 50; if none is below,
            // for example at 1, it drops to minBet.
            long next = ClientData.minBet;
            for (long s : BET_STEPS) {
                if (s < cur) next = s;
            }
            setBet(next);
        }).m_252987_(x, y, 20, 20).m_253136_());

        // When the screen is laid out again, the text already typed is carried into the new box.
        String keep = (this.betBox != null) ? this.betBox.m_94155_() : String.valueOf(lastBet);
        this.betBox = new EditBox(this.f_96547_, x + 22, y + 1, 52, 18, Component.m_237115_("cydera.gui.bet"));
        this.betBox.m_94199_(12);
        // The digits-only filter rules out signs, and the 12-character limit keeps any value
        // within a long.
        this.betBox.m_94153_(s -> s.matches("\\d*"));
        this.betBox.m_94144_(keep);
        this.betBox.m_94202_(0xFFFFD54F);
        // Every non-empty edit updates lastBet directly, without clamping; bet() and setBet
        // enforce the limits.
        this.betBox.m_94151_(s -> {
            try {
                if (!s.isEmpty()) lastBet = Long.parseLong(s);
            } catch (NumberFormatException ignored) {
            }
        });
        this.m_142416_(this.betBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
            long cur = bet();
            long next = cur;
            // Picks the first step above the current bet, e.g. 75 gives 100; above 100000 the bet
            // stays as it is, then setBet clamps it to maxBet.
            for (long s : BET_STEPS) {
                if (s > cur) {
                    next = s;
                    break;
                }
            }
            setBet(next);
        }).m_252987_(x + 76, y, 20, 20).m_253136_());

        // MAX bets the smaller of balance and maxBet, which setBet still raises to minBet if the
        // balance is lower.
        this.m_142416_(Button.m_253074_(Component.m_237113_("MAX"),
                b -> setBet(Math.min(ClientData.balance, ClientData.maxBet)))
                .m_252987_(x + 66, y - 13, 30, 12).m_253136_());
    }

    protected void send(int action, long bet) {
        ModNetwork.sendToServer(new GameActionPacket(gameType(), this.pos, action, bet));
        // At 20 ticks per second this unlocks after about 2 seconds with no reply.
        this.waitTicks = 40; // safety net: unlock if the server never answers
    }

    /** True while a server reply is pending; controls should be dimmed. */
    protected boolean waiting() {
        return this.waitTicks > 0;
    }

    protected void playSound(SoundEvent sound, float pitch) {
        // The client may be missing (null), so no sound plays then.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, pitch));
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Counts down the pending-reply lock by one per tick.
        if (this.waitTicks > 0) this.waitTicks--;
        if (!this.holdBalance) {
            this.shownBalance = ClientData.balance;
        }
        // celebration clock + sound cues
        if (this.celebrateTick >= 0) {
            for (ScreenBurst b : this.bursts) {
                // Sound cues per burst: one 8 ticks before it pops, one at the pop (different for
                // big bursts), and a third 8 ticks later for bursts with an even seed.
                if (this.celebrateTick == b.start() - 8) playSound(SoundEvents.f_11932_, 1.0f);
                if (this.celebrateTick == b.start()) {
                    playSound(b.big() ? SoundEvents.f_11930_ : SoundEvents.f_11928_, 1.0f);
                }
                if (this.celebrateTick == b.start() + 8 && b.seed() % 2 == 0) {
                    playSound(SoundEvents.f_11934_, 1.0f);
                }
            }
            // Increments after the cue checks, so cues at tick 0 still fire; the clock resets to
            // -1 one tick after reaching celebrateEnd.
            if (++this.celebrateTick > this.celebrateEnd) {
                this.celebrateTick = -1;
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g); // dims the game for a floating-window feel
        // gold border + panel + header strip
        g.m_280509_(this.left - 3, this.top - 3, this.left + this.panelW + 3, this.top + this.panelH + 3, 0xFF8C6D1F);
        // Drawn layers: dark outer edge, gold frame, green panel, then a darker 16-pixel header
        // strip over its top.
        g.m_280509_(this.left - 2, this.top - 2, this.left + this.panelW + 2, this.top + this.panelH + 2, 0xFFE6C35C);
        g.m_280509_(this.left, this.top, this.left + this.panelW, this.top + this.panelH, 0xFF0E5A30);
        g.m_280509_(this.left, this.top, this.left + this.panelW, this.top + 16, 0xFF0A4222);
        g.m_280614_(this.f_96547_, this.f_96539_, this.left + 6, this.top + 4, 0xFFE6C35C, false);

        String bal = "\u25CE " + String.format("%,d", this.shownBalance);
        // Right-aligned: the text's width is subtracted from the panel's right edge minus 6.
        g.m_280056_(this.f_96547_, bal, this.left + this.panelW - 6 - this.f_96547_.m_92895_(bal),
                this.top + 4, 0xFFFFFFFF, false);

        if (this.betX >= 0) {
            g.m_280614_(this.f_96547_, Component.m_237115_("cydera.gui.bet"), this.betX, this.betY - 10, 0xFFCCCCCC, false);
        }

        // Subclass content goes before the widgets so buttons and the bet box draw over it.
        this.renderContent(g, mouseX, mouseY, partialTick);

        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.renderCelebration(g); // burst + congrats read above every control

        // last translatable server message (informational, not chat)
        Component msg = ClientData.currentMessage();
        // The message box is centred on the screen just under the panel, its width from the text
        // plus 4 pixels of padding on each side.
        if (msg != null) {
            int w = this.f_96547_.m_92852_(msg);
            int y = this.top + this.panelH + 6;
            g.m_280509_(this.f_96543_ / 2 - w / 2 - 4, y - 2, this.f_96543_ / 2 + w / 2 + 4, y + 10, 0xC0000000);
            g.m_280653_(this.f_96547_, msg, this.f_96543_ / 2, y, 0xFFFF6E6E);
        }
    }

    /**
     * Draws the game area inside the panel; called each frame after the shared frame and before
     * the widgets.
     */
    protected abstract void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_7043_() {
        return false; // the game keeps running while this screen is open
    }
}
