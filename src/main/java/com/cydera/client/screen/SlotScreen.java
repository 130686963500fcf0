/*
 * Client screen for a five-reel slot machine. The buttons send spin and sync actions through send,
 * and server replies arrive in onState. onState either loads the mode counters from a sync packet
 * or unpacks a spin result and plans the reel animation (stop ticks, reach, kakutei and premium
 * flags). Each tick advances animTick, scrolls every reel that has not stopped, and copies in the
 * server result as each reel reaches its stop tick. After the last stop it publishes the lagging
 * *Shown counters, the jackpot, sounds and the celebration. renderContent draws the themes, grid
 * or paytable, win lines and banners from that shared state.
 */
package com.cydera.client.screen;

import com.cydera.game.Celebration;
import com.cydera.game.GameType;
import com.cydera.game.SlotGame;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SlotScreen extends CasinoScreen {

    /**
     * Indexed by symbol id. The spin animation draws ids from nextInt(7), so all seven entries
     * must exist; the SEVEN id is drawn as text by drawSymbol instead of from this array.
     */
    private static final ItemStack[] ICONS = {
            new ItemStack(Items.f_42780_), new ItemStack(Items.f_42575_),
            new ItemStack(Items.f_42777_), new ItemStack(Items.f_42417_),
            new ItemStack(Items.f_42415_), ItemStack.f_41583_,
            new ItemStack(Items.f_42686_)
    };

    /**
     * Indexed by line index k alongside SlotGame.LINES, so it needs at least as many entries as
     * there are lines.
     */
    private static final int[] LINE_COLORS = {
            0xFFFF5252, 0xFF40C4FF, 0xFF69F0AE, 0xFFFFD740, 0xFFE040FB,
            0xFFFF6E40, 0xFF18FFFF, 0xFFB2FF59, 0xFFFF80AB
    };

    /**
     * Grid width is 5*36 + 4*4 = 196 px and grid height is 3*36 + 2*4 = 116 px.
     */
    private static final int CELL = 36;
    private static final int GAP = 4;
    /**
     * Base animation tick at which each reel 0..4 stops, eight ticks apart; onState copies these
     * into stops and may lengthen the last two.
     */
    private static final int[] BASE_STOPS = {14, 22, 30, 38, 46};

    private final RandomSource random = RandomSource.m_216327_();
    /**
     * shown is what is drawn and is scrolled by the animation; result holds the server's final
     * grid, copied into shown reel by reel as each one stops.
     */
    private final int[][] shown = new int[SlotGame.REELS][SlotGame.ROWS];
    private final int[][] result = new int[SlotGame.REELS][SlotGame.ROWS];
    /**
     * Per line, how many cells from reel 0 onward take part in the win; 0 means the line did not
     * pay. renderContent outlines exactly that many cells.
     */
    private final int[] counts = new int[SlotGame.LINES.length];
    private final int[] stops = new int[SlotGame.REELS];
    private long payout;
    private long lastBet;
    /**
     * Each *Left value is updated as soon as a packet arrives, while its *Shown twin is updated
     * only when the animation ends, so labels and themes do not reveal the outcome early.
     */
    private int freeLeft;
    private int freeShown;
    private int awarded;
    private boolean wasFree;
    private int kakLeft;
    private int kakShown;
    private int kakAwarded;
    private int netherLeft;
    private int netherShown;
    private int netherAwarded;
    private int mult = 1;
    private boolean wasKak;
    private boolean wasNether;
    private boolean kakEnded;
    private boolean emberOmen;
    /**
     * -1 means no jackpot value has been received yet, and renderContent hides the jackpot line
     * until it becomes non-negative.
     */
    private long jackpot = -1;
    private long jackpotShown = -1;
    private long jackpotWon;
    /**
     * -1 while idle; during a spin it counts ticks from 0 until stops[4] + 6.
     */
    private int animTick = -1;
    private boolean reach;
    private boolean kakutei;
    private boolean premium;
    private boolean showResult;
    private boolean paytable;
    private int resultTick;
    private Button spinButton;
    private Button tableButton;
    /**
     * Keeps the ACT_SYNC request to one per screen instance, even if the widget setup below runs
     * again.
     */
    private boolean synced;

    public SlotScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.slot_machine"), pos, 300, 236);
        for (int r = 0; r < SlotGame.REELS; r++) {
            for (int y = 0; y < SlotGame.ROWS; y++) {
                // Placeholder pattern (r + 2y) % 6 until the first result arrives; for example,
                // reel 1 row 2 shows symbol 5.
                shown[r][y] = (r + y * 2) % 6;
            }
        }
    }

    @Override
    public GameType gameType() {
        return GameType.SLOT;
    }

    /**
     * Rebuilds the bet selector, paytable toggle and spin button, then asks the server once for
     * the current mode counters and jackpot.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        addBetSelector(left + 12, top + 208);
        tableButton = m_142416_(Button.m_253074_(
                Component.m_237115_("cydera.gui.paytable_btn"),
                b -> {
                    paytable = !paytable;
                    // Opening the paytable hides the result overlay, since both use the grid area.
                    showResult = false;
                }).m_252987_(left + 114, top + 208, 60, 20).m_253136_());
        spinButton = m_142416_(Button.m_253074_(
                Component.m_237115_("cydera.gui.spin"),
                b -> {
                    // Clears the overlays before the request so the grid is visible when the reply
                    // starts the animation.
                    showResult = false;
                    paytable = false;
                    send(SlotGame.ACT_SPIN, bet());
                }).m_252987_(left + 180, top + 208, 108, 20).m_253136_());
        if (!synced) {
            synced = true;
            send(SlotGame.ACT_SYNC, 0);
            // Clears the inherited waitTicks counter right after the sync request is sent.
            waitTicks = 0;
        }
    }

    /**
     * Centres the 196 px grid in the panel; with a panel width of 300 the offset is (300 - 196) /
     * 2 = 52.
     */
    private int gridX() {
        return left + (panelW - (CELL * 5 + GAP * 4)) / 2;
    }

    private int gridY() {
        return top + 22;
    }

    /**
     * Two packet layouts. A sync packet is [ACT_SYNC, free, lastBet, kakuhen, nether, optional
     * jackpot] and sets both the Left and Shown values at once. A spin packet starts at index 1
     * with REELS*ROWS symbols in reel-major order, then payout, bet, free left, free awarded,
     * wasFree, one count per line, then kakuhen left/awarded, nether left/awarded, wasKak,
     * wasNether, mult, jackpot and jackpotWon. The read order must match the sender exactly.
     */
    @Override
    public void onState(long[] data) {
        if (data[0] == SlotGame.ACT_SYNC) {
            freeLeft = freeShown = (int) data[1];
            lastBet = data[2];
            kakLeft = kakShown = (int) data[3];
            netherLeft = netherShown = (int) data[4];
            if (data.length > 5) {
                jackpot = jackpotShown = data[5];
            }
            return;
        }
        int i = 1;
        for (int r = 0; r < SlotGame.REELS; r++) {
            for (int y = 0; y < SlotGame.ROWS; y++) {
                result[r][y] = (int) data[i++];
            }
        }
        payout = data[i++];
        lastBet = data[i++];
        freeLeft = (int) data[i++];
        awarded = (int) data[i++];
        wasFree = data[i++] != 0;
        for (int k = 0; k < counts.length; k++) {
            counts[k] = (int) data[i++];
        }
        kakLeft = (int) data[i++];
        kakAwarded = (int) data[i++];
        netherLeft = (int) data[i++];
        netherAwarded = (int) data[i++];
        wasKak = data[i++] != 0;
        wasNether = data[i++] != 0;
        mult = (int) data[i++];
        jackpot = data[i++];
        jackpotWon = data[i++];
        kakEnded = false;
        // Purely cosmetic: when nether spins are awarded, this client-side roll shows the ember
        // teaser on about 60% of those spins.
        emberOmen = netherAwarded > 0 && random.m_188501_() < 0.6F;

        // A line whose first three reels show the same non-STAR symbol sets reach3. If reel 3
        // matches too, reach is set. Because this uses the final result, the teaser only plays
        // when the match really lands.
        boolean reach3 = false;
        reach = false;
        for (int[] line : SlotGame.LINES) {
            int s = result[0][line[0]];
            if (s != SlotGame.STAR && result[1][line[1]] == s && result[2][line[2]] == s) {
                reach3 = true;
                if (result[3][line[3]] == s) {
                    reach = true;
                }
            }
        }
        // Two or more STARs on reels 0..3 also trigger reach. A total of five or more STARs, or
        // any full-length line of SEVENs, makes the spin premium.
        int starsBeforeLast = 0;
        int stars = 0;
        for (int r = 0; r < SlotGame.REELS; r++) {
            for (int y = 0; y < SlotGame.ROWS; y++) {
                if (result[r][y] == SlotGame.STAR) {
                    stars++;
                    if (r < SlotGame.REELS - 1) starsBeforeLast++;
                }
            }
        }
        if (starsBeforeLast >= 2) reach = true;
        premium = stars >= 5;
        for (int k = 0; k < counts.length; k++) {
            if (counts[k] == SlotGame.REELS && result[0][SlotGame.LINES[k][0]] == SlotGame.SEVEN) premium = true;
        }
        // kakutei is certain for premium spins and for big wins paying at least 100× the bet;
        // other big wins get a 50% roll. For example, bet 10 and payout 150 is a big win (≥100)
        // but below 1000, so it is a coin flip.
        boolean bigWin = payout >= lastBet * 10 || awarded > 0 || kakAwarded > 0;
        kakutei = premium || (bigWin && (payout >= lastBet * 100 || random.m_188501_() < 0.5F));
        // Example: a line reach gives stops 14,22,30,48,96; a reach from stars alone gives
        // 14,22,30,38,86. The animation ends 6 ticks after stops[4].
        System.arraycopy(BASE_STOPS, 0, stops, 0, stops.length);
        if (reach3) {
            stops[3] += 10;
            stops[4] += 10;
        }
        if (reach) {
            stops[4] += 40;
        }
        animTick = 0;
        resultTick = 0;
        // holdBalance is set for the whole animation and cleared in the tick when it finishes.
        holdBalance = true;
        waitTicks = 0;
        showResult = false;
        if (emberOmen) playSound(SoundEvents.f_12376_, 0.8F);
        if (premium) playSound(SoundEvents.f_12513_, 1.2F);
        else if (kakutei) playSound(SoundEvents.f_11699_, 1.0F);
    }

    /**
     * True only in the window between reel 3 stopping and reel 4 stopping during a reach.
     */
    private boolean reachActive() {
        return reach && animTick >= stops[3] && animTick < stops[4];
    }

    @Override
    public void m_86600_() {
        // animTick is incremented before use, so the first animated frame is tick 1.
        super.m_86600_();
        if (animTick >= 0) {
            animTick++;
            boolean slow = reachActive();
            for (int r = 0; r < SlotGame.REELS; r++) {
                if (animTick < stops[r]) {
                    // While reach is active, reel 4 advances only every third tick, which slows
                    // its scroll.
                    if (r != 4 || !slow || animTick % 3 == 0) {
                        // Scrolls downward by shifting each row from the row above and feeding a
                        // random symbol into the top row.
                        for (int y = SlotGame.ROWS - 1; y > 0; y--) shown[r][y] = shown[r][y - 1];
                        shown[r][0] = random.m_188503_(7);
                    }
                } else if (animTick == stops[r]) {
                    for (int y = 0; y < SlotGame.ROWS; y++) shown[r][y] = result[r][y];
                    // Stop click is pitched up during kakuhen spins.
                    playSound(SoundEvents.f_12215_.m_203334_(), wasKak ? 1.6F : 1.0F);
                    if (r == 3 && reach) {
                        playSound(SoundEvents.f_12216_.m_203334_(), 1.5F);
                    }
                }
            }
            if (slow && animTick % 8 == 0) {
                playSound(SoundEvents.f_12208_.m_203334_(), 0.8F);
            }
            if (kakutei && animTick < 30 && animTick % 6 == 0) {
                // Rising chime every 6 ticks: pitch 1.0 at tick 6, up to 1.6 at tick 24.
                playSound(SoundEvents.f_12211_.m_203334_(), 0.8F + animTick / 30.0F);
            }
            if (animTick >= stops[4] + 6) {
                animTick = -1;
                holdBalance = false;
                showResult = true;
                // Publishing the Shown counters here makes labels and themes change only after the
                // reels have landed.
                freeShown = freeLeft;
                // Kakuhen ended if this spin ran in kakuhen mode and none remain.
                kakEnded = wasKak && kakLeft == 0;
                kakShown = kakLeft;
                netherShown = netherLeft;
                if (kakAwarded > 0) {
                    playSound(SoundEvents.f_12496_, 1.2F);
                    playSound(SoundEvents.f_12210_.m_203334_(), 1.0F);
                }
                if (netherAwarded > 0) {
                    playSound(SoundEvents.f_12471_, 1.0F);
                    playSound(SoundEvents.f_12326_, 1.0F);
                }
                jackpotShown = jackpot;
                if (jackpotWon > 0) {
                    celebrate(Celebration.TIER_MEGA);
                    playSound(SoundEvents.f_12496_, 0.8F);
                    playSound(SoundEvents.f_12513_, 1.0F);
                } else {
                    celebrate(tierOf(payout, lastBet, 20, 100));
                }
                if (payout >= lastBet * 20) {
                    playSound(SoundEvents.f_12496_, 1.0F);
                } else if (payout > 0) {
                    playSound(SoundEvents.f_12275_, 1.0F);
                }
                if (awarded > 0) playSound(SoundEvents.f_144243_, 1.0F);
            }
        }
        // resultTick counts ticks since the result appeared and drives banner lifetimes and
        // flashing.
        if (showResult) resultTick++;
        // Rising chime every 4 ticks over the first 32 ticks after kakuhen is awarded.
        if (showResult && kakAwarded > 0 && resultTick < 32 && resultTick % 4 == 0) {
            playSound(SoundEvents.f_12210_.m_203334_(), 0.8F + resultTick / 32.0F);
        }
        // Both buttons stay disabled while reels spin or while the inherited waiting() state
        // holds.
        boolean idle = animTick < 0 && !waiting();
        spinButton.f_93623_ = idle;
        tableButton.f_93623_ = idle;
        Component label;
        // Label priority: free spins, then nether, then kakuhen, then the plain spin label.
        if (freeShown > 0) {
            label = Component.m_237110_("cydera.gui.free_spin", freeShown);
        } else if (netherShown > 0) {
            label = Component.m_237115_("cydera.slot.nether_spin");
        } else if (kakShown > 0) {
            label = Component.m_237115_("cydera.slot.kakuhen_spin");
        } else {
            label = Component.m_237115_("cydera.gui.spin");
        }
        spinButton.m_93666_(label);
    }

    /**
     * SEVEN is drawn as red text scaled 3×; other symbols are 16 px item icons scaled 2× to 32 px
     * with a 2 px margin inside the 36 px cell.
     */
    private void drawSymbol(GuiGraphics g, int sym, int x, int y) {
        if (sym == SlotGame.SEVEN) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x + 11, y + 6, 0);
            g.m_280168_().m_85841_(3.0F, 3.0F, 1.0F);
            g.m_280056_(f_96547_, "7", 0, 0, 0xFFE53935, true);
            g.m_280168_().m_85849_();
        } else {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x + 2, y + 2, 0);
            g.m_280168_().m_85841_(2.0F, 2.0F, 1.0F);
            g.m_280480_(ICONS[sym], 0, 0);
            g.m_280168_().m_85849_();
        }
    }

    private void drawSmallSymbol(GuiGraphics g, int sym, int x, int y) {
        if (sym == SlotGame.SEVEN) {
            g.m_280056_(f_96547_, "7", x + 5, y + 4, 0xFFE53935, true);
        } else {
            g.m_280480_(ICONS[sym], x, y);
        }
    }

    /**
     * Hue advances 8 degrees per tick, so a full cycle takes 45 ticks; offset shifts the hue in
     * degrees, and the result is forced opaque.
     */
    private static int rainbow(int tick, int offset) {
        return 0xFF000000 | Mth.m_14169_(((tick * 8 + offset) % 360) / 360.0F, 0.8F, 1.0F);
    }

    /**
     * Stamps 3×3 squares at about one sample per 2 px along the longer axis. A 40 px horizontal
     * run gives steps = 21. steps is at least 1, so equal endpoints do not divide by zero.
     */
    private void thickLine(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 2 + 1;
        for (int s = 0; s <= steps; s++) {
            int x = x1 + (x2 - x1) * s / steps;
            int y = y1 + (y2 - y1) * s / steps;
            g.m_280509_(x - 1, y - 1, x + 2, y + 2, color);
        }
    }

    private void bigText(GuiGraphics g, Component text, int cx, int y, float scale, int color) {
        g.m_280168_().m_85836_();
        // Depth 300 keeps banners above the win lines, which are drawn at 250.
        g.m_280168_().m_252880_(cx, y, 300);
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280653_(f_96547_, text, 0, 0, color);
        g.m_280168_().m_85849_();
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int gx = gridX();
        int gy = gridY();
        int gw = CELL * 5 + GAP * 4;
        int gh = CELL * 3 + GAP * 2;
        // t follows the spin while animating and the result timer afterwards.
        int t = animTick >= 0 ? animTick : resultTick;
        // While spinning, the theme comes from the spin's own mode flags; afterwards it comes from
        // the published counters, so a mode that just ended keeps its theme until the reels stop.
        boolean kakTheme = animTick >= 0 ? wasKak : kakShown > 0;
        boolean netherTheme = animTick >= 0 ? wasNether : netherShown > 0;
        // Wall-clock time in 50 ms steps, independent of animTick, for ambient effects.
        int clock = (int) (Util.m_137550_() / 50);

        if (kakTheme) {
            float pulse = (Mth.m_14031_(clock * 0.15F) + 1.0F) / 2.0F;
            // Pulses the overlay alpha between 0x30 and 0x60.
            int alpha = 0x30 + (int) (pulse * 0x30);
            g.m_280509_(left, top + 16, left + panelW, top + panelH, (alpha << 24) | 0xFF1744);
        }
        if (netherTheme) {
            g.m_280509_(left, top + 16, left + panelW, top + panelH, 0x50FF6D00);
            // Fourteen embers at fixed x positions that rise at speeds 1..3 and wrap within panelH
            // - 24.
            for (int e = 0; e < 14; e++) {
                int ex = left + 8 + Math.floorMod(e * 53 + (e % 3) * 7, panelW - 16);
                int ey = top + panelH - 4 - Math.floorMod(clock * (1 + e % 3) + e * 37, panelH - 24);
                g.m_280509_(ex, ey, ex + 2, ey + 2, e % 2 == 0 ? 0xFFFFAB40 : 0xFFFF5722);
            }
        }

        // Frame priority: nether flicker, then rainbow for kakuhen or a kakutei spin in progress,
        // then plain brown.
        int frame;
        if (netherTheme) {
            frame = ((clock / 3) % 2 == 0) ? 0xFF4A3F3C : 0xFFFF7043;
        } else if (kakTheme || (kakutei && animTick >= 0)) {
            frame = rainbow(kakTheme ? clock : t, 0);
        } else {
            frame = 0xFF3E2723;
        }
        g.m_280509_(gx - 6, gy - 4, gx + gw + 6, gy + gh + 4, frame);

        if (premium && animTick >= 0 && animTick < 24 && (animTick / 3) % 2 == 0) {
            g.m_280509_(left, top + 16, left + panelW, top + panelH, 0x60FFD700);
        }

        if (paytable) {
            renderPaytable(g, gx - 4, gy);
        } else {
            for (int r = 0; r < SlotGame.REELS; r++) {
                for (int y = 0; y < SlotGame.ROWS; y++) {
                    int x = gx + r * (CELL + GAP);
                    int yy = gy + y * (CELL + GAP);
                    boolean reel5Reach = reachActive() && r == 4;
                    int cellBg = 0xFFFFF8E1;
                    if (netherTheme) {
                        // A glow sweeps across the cells with a period of 120, lit for 12 steps
                        // and offset 40 per reel and 10 per row.
                        int phase = Math.floorMod(clock * 2 - r * 40 - y * 10, 120);
                        cellBg = phase < 12 ? 0xFFFFB74D : 0xFF6D6360;
                    } else if (kakTheme) {
                        cellBg = 0xFFFFEBEE;
                    }
                    if (emberOmen && animTick >= 0 && animTick < 24 && (animTick / 3) % 2 == 0) {
                        cellBg = 0xFF8D6E63;
                    }
                    // Later overrides win, so the reach flash on reel 4 replaces the ember and
                    // theme colours.
                    if (reel5Reach && (t / 4) % 2 == 0) {
                        cellBg = 0xFFFFCDD2;
                    }
                    g.m_280509_(x, yy, x + CELL, yy + CELL, cellBg);
                    drawSymbol(g, shown[r][y], x, yy);
                }
            }

            for (int k = 0; k < SlotGame.LINES.length; k++) {
                boolean win = showResult && counts[k] > 0;
                // Numbered line tabs stack 13 px apart left of the grid and are coloured only for
                // lines that paid.
                int ly = gy + k * 13;
                g.m_280509_(gx - 22, ly, gx - 9, ly + 11, win ? LINE_COLORS[k] : 0xFF1B3A28);
                g.m_280137_(f_96547_, String.valueOf(k + 1), gx - 15, ly + 2, win ? 0xFF000000 : 0xFF9E9E9E);
            }

            if (showResult) {
                for (int k = 0; k < counts.length; k++) {
                    if (counts[k] == 0) continue;
                    // In alternate 10-tick phases, odd-index lines are hidden so overlapping lines
                    // can be told apart.
                    if ((resultTick / 10) % 2 == 1 && k % 2 == 1) continue;
                    int color = LINE_COLORS[k];
                    int[] line = SlotGame.LINES[k];
                    // Outlines only the first counts[k] cells, since wins are counted from reel 0.
                    for (int r = 0; r < counts[k]; r++) {
                        int x = gx + r * (CELL + GAP);
                        int yy = gy + line[r] * (CELL + GAP);
                        g.m_280509_(x, yy, x + CELL, yy + 2, color);
                        g.m_280509_(x, yy + CELL - 2, x + CELL, yy + CELL, color);
                        g.m_280509_(x, yy, x + 2, yy + CELL, color);
                        g.m_280509_(x + CELL - 2, yy, x + CELL, yy + CELL, color);
                    }
                    g.m_280168_().m_85836_();
                    g.m_280168_().m_252880_(0, 0, 250);
                    for (int r = 0; r < SlotGame.REELS - 1; r++) {
                        int x1 = gx + r * (CELL + GAP) + CELL / 2;
                        int y1 = gy + line[r] * (CELL + GAP) + CELL / 2;
                        int x2 = gx + (r + 1) * (CELL + GAP) + CELL / 2;
                        int y2 = gy + line[r + 1] * (CELL + GAP) + CELL / 2;
                        thickLine(g, x1, y1, x2, y2, (color & 0x00FFFFFF) | 0xB0000000);
                    }
                    g.m_280168_().m_85849_();
                }
            }
        }

        int cx = left + panelW / 2;
        // While spinning the teaser banners show; after the result, a jackpot outranks the mode
        // banners, which outrank MEGA/BIG WIN.
        if (animTick >= 0) {
            if (premium && animTick < 40) {
                bigText(g, Component.m_237113_("PREMIUM!!"), cx, gy + gh / 2 - 8, 2.5F, rainbow(animTick, 0));
            } else if (kakutei && animTick < 30 && (animTick / 3) % 2 == 0) {
                bigText(g, Component.m_237115_("cydera.slot.kakutei"), cx, gy + gh / 2 - 8, 3.0F, rainbow(animTick, 120));
            }
            if (reachActive() && (animTick / 4) % 2 == 0) {
                bigText(g, Component.m_237115_("cydera.slot.reach"), cx, gy + gh + 8, 1.5F, 0xFFFF1744);
            }
            if (emberOmen && animTick < 24 && (animTick / 3) % 2 == 0) {
                bigText(g, Component.m_237113_("? ? ?"), cx, gy - 2, 1.5F, 0xFFFF9800);
            }
        } else if (showResult && jackpotWon > 0 && resultTick < 140) {
            bigText(g, Component.m_237113_("JACKPOT!!"), cx, gy + gh / 2 - 22, 3.2F, rainbow(resultTick, 0));
            bigText(g, Component.m_237113_("+" + String.format("%,d", jackpotWon)), cx, gy + gh / 2 + 10, 2.2F, 0xFFFFD54F);
        } else if (showResult && (kakAwarded > 0 || netherAwarded > 0) && resultTick < 70) {
            // When both mode banners show, the first moves up 20 px and the second sits 26 px
            // below it.
            int y0 = gy + gh / 2 - (kakAwarded > 0 && netherAwarded > 0 ? 20 : 8);
            if (kakAwarded > 0) {
                Component k = Component.m_237115_(wasKak
                        ? "cydera.slot.kakuhen_continue" : "cydera.slot.kakuhen_start");
                bigText(g, k, cx, y0, 2.5F, rainbow(resultTick, 0));
                y0 += 26;
            }
            if (netherAwarded > 0) {
                bigText(g, Component.m_237115_("cydera.slot.nether_start"), cx, y0, 2.2F,
                        (resultTick / 3) % 2 == 0 ? 0xFFFFD180 : 0xFFFF6D00);
            }
        } else if (showResult) {
            if (kakEnded && resultTick < 50) {
                bigText(g, Component.m_237115_("cydera.slot.kakuhen_end"), cx, gy - 2, 1.2F, 0xFFFFCDD2);
            }
            if (payout >= lastBet * 100 && resultTick < 80) {
                bigText(g, Component.m_237113_("MEGA WIN!!"), cx, gy + gh / 2 - 8, 3.0F, rainbow(resultTick, 0));
            } else if (payout >= lastBet * 20 && resultTick < 60) {
                bigText(g, Component.m_237113_("BIG WIN!"), cx, gy + gh / 2 - 8, 2.5F, rainbow(resultTick, 60));
            }
        }

        if (jackpotShown >= 0) {
            String jp = "JACKPOT " + String.format("%,d", jackpotShown);
            g.m_280137_(f_96547_, jp, left + panelW / 2, top + 4,
                    (clock / 10) % 2 == 0 ? 0xFFFFD54F : 0xFFFFF59D);
        }

        int ry = gy + gh + 8;
        if (showResult) {
            Component res = payout > 0
                    ? Component.m_237110_("cydera.gui.payout", String.format("%,d", payout))
                    : Component.m_237115_("cydera.gui.lose");
            // A multiplier above 1 appends the nether bonus text, but only to a winning payout.
            if (payout > 0 && mult > 1) {
                res = res.m_6881_().m_7220_(Component.m_237110_("cydera.slot.nether_bonus", mult));
            }
            g.m_280653_(f_96547_, res, cx, ry, payout > 0 ? 0xFFFFEB3B : 0xFFBBBBBB);
            if (awarded > 0) {
                g.m_280653_(f_96547_, Component.m_237110_("cydera.slot.free_won", awarded),
                        cx, ry + 12, 0xFF80D8FF);
            }
        }

        int sx = left + 12;
        if (kakTheme) {
            Component k = Component.m_237110_("cydera.slot.kakuhen_left", kakShown);
            g.m_280614_(f_96547_, k, sx, top + 172, (clock / 5) % 2 == 0 ? 0xFFFF5252 : 0xFFFFD740, false);
            // Shifts the start x so the nether label follows the kakuhen label on the same row.
            sx += f_96547_.m_92852_(k) + 10;
        }
        if (netherTheme) {
            Component m = Component.m_237110_("cydera.slot.nether_left", netherShown, SlotGame.NETHER_SPINS);
            g.m_280614_(f_96547_, m, sx, top + 172, 0xFFFFAB40, false);
        }
        if (freeShown > 0 && animTick < 0) {
            g.m_280614_(f_96547_,
                    Component.m_237110_("cydera.slot.free_left", freeShown, String.format("%,d", lastBet)),
                    left + 12, top + 184, 0xFF80D8FF, false);
        } else if (wasFree && animTick >= 0) {
            g.m_280614_(f_96547_, Component.m_237115_("cydera.slot.free_now"), left + 12, top + 184, 0xFF80D8FF, false);
        }
    }

    /**
     * Scales text down uniformly to fit maxW and recentres it within the 9 px line. For example, w
     * = 250 and maxW = 174 give a scale of about 0.70 and a shift of about 1.4 px.
     */
    private void drawFit(GuiGraphics g, Component text, int x, int y, int maxW, int color) {
        int w = f_96547_.m_92852_(text);
        if (w <= maxW) {
            g.m_280614_(f_96547_, text, x, y, color, false);
            return;
        }
        float scale = maxW / (float) w;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y + (9 - 9 * scale) / 2.0F, 0);
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280614_(f_96547_, text, 0, 0, color, false);
        g.m_280168_().m_85849_();
    }

    /**
     * Draws a 144 px-tall panel: one 14 px row per symbol 0..5 with its 3/4/5-match pays from
     * SlotGame.PAY, then the STAR row and the rule lines, each fitted to the panel width.
     */
    private void renderPaytable(GuiGraphics g, int x, int y) {
        int w = 204;
        int maxW = w - 8;
        g.m_280509_(x - 2, y - 2, x + w - 2, y + 142, 0xFF06301A);
        for (int s = 0; s < 6; s++) {
            int yy = y + s * 14;
            drawSmallSymbol(g, s, x + 2, yy - 2);
            int[] p = SlotGame.PAY[s];
            g.m_280056_(f_96547_, "3:" + p[0] + "  4:" + p[1] + "  5:" + p[2], x + 24, yy + 2, 0xFFFFFFFF, false);
        }
        int yy = y + 84;
        drawSmallSymbol(g, SlotGame.STAR, x + 2, yy);
        drawFit(g, Component.m_237115_("cydera.slot.scatter_info"), x + 24, yy + 1, maxW - 22, 0xFF80D8FF);
        drawFit(g, Component.m_237115_("cydera.slot.scatter_info2"), x + 24, yy + 11, maxW - 22, 0xFF80D8FF);
        drawFit(g, Component.m_237115_("cydera.slot.line_info"), x + 2, y + 108, maxW, 0xFFAAAAAA);
        drawFit(g, Component.m_237110_("cydera.slot.mode_info",
                SlotGame.KAKUHEN_SPINS, 5), x + 2, y + 120, maxW, 0xFFFFAB91);
        drawFit(g, Component.m_237110_("cydera.slot.nether_info",
                SlotGame.NETHER_SPINS, SlotGame.NETHER_MULT), x + 2, y + 130, maxW, 0xFFFFAB40);
    }
}
