/*
 * Roulette screen that collects stakes per bet code from board clicks, sends them to the server on
 * spin, and animates the returned result before revealing it. Clicks go through RouletteBoard.hit
 * into the bets map. The server's state array starts the Wheel, each client tick advances it, and
 * only when it stops is the result shown and the held balance released. While the wheel runs,
 * board clicks, hover and both buttons are disabled.
 */
package com.cydera.client.screen;

import com.cydera.client.ClientData;
import com.cydera.game.GameType;
import com.cydera.network.ModNetwork;
import com.cydera.network.RouletteSpinPacket;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** 轮盘菜单：点阵下注（{@link RouletteBoard}）+ 逐格跳的滚轮揭晓 + 庆祝。 */
public class RouletteScreen extends CasinoScreen {

    /** 滚轮旋转 tick 数（3.5s）。 */
    private static final int ANIM_TICKS = 70;

    /**
     * Stake per bet code in insertion order; a copy of this map is what a spin sends.
     */
    private final Map<Integer, Long> bets = new LinkedHashMap<>();
    private final RouletteBoard.Wheel wheel = new RouletteBoard.Wheel();
    private Button spinButton;
    private Button clearButton;
    /**
     * Stays -1 until the first result arrives; rendering checks it before showing the result line.
     */
    private int resultNumber = -1;
    private long resultWin;
    private long resultBet;
    private boolean showResult;
    /**
     * Board origin, set when the screen is built and shared by hit testing and drawing so both
     * agree.
     */
    private int bx, by;

    public RouletteScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.roulette_table"), pos, 280, 232);
    }

    @Override
    public GameType gameType() {
        return GameType.ROULETTE;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The board sits 64 px down, leaving room above it for the number strip at top+22 and the
        // result line at top+50.
        bx = left + 14;
        by = top + 64;
        addBetSelector(left + 12, top + 204);
        clearButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.clear"), b -> {
            bets.clear();
            showResult = false;
        }).m_252987_(left + 118, top + 204, 56, 20).m_253136_());
        spinButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.spin"), b -> {
            if (bets.isEmpty()) {
                return;
            }
            showResult = false;
            // A copy is sent, so later edits to bets leave the packet's map unchanged.
            ModNetwork.sendToServer(new RouletteSpinPacket(pos, new LinkedHashMap<>(bets)));
            waitTicks = 40;
        }).m_252987_(left + 180, top + 204, 88, 20).m_253136_());
    }

    private long totalBet() {
        long t = 0;
        for (long v : bets.values()) {
            t += v;
        }
        return t;
    }

    @Override
    public void onState(long[] data) {
        // The state array holds the result number at index 0, the total stake at 1 and the win at
        // 2.
        resultNumber = (int) data[0];
        resultWin = data[2];
        resultBet = data[1];
        // 70 ticks is at least 40, so the wheel makes three full turns before stopping.
        wheel.spinTo(resultNumber, ANIM_TICKS);
        // 揭晓要等滚停：滚轮未到点前别让 balance 先长出来剧透赢输
        holdBalance = true;
        waitTicks = 0; // 结束等待；结果等滚到位再出现
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // 1 means a new cell passed under the pointer; 2 means the wheel has stopped.
        int r = wheel.tick();
        if (r == 1) {
            playSound(SoundEvents.f_12215_.m_203334_(), 1.6f);
        }
        if (r == 2) {
            holdBalance = false; // 滚停才揭晓：余额与结果同帧出现
            showResult = true;
            if (resultWin > 0) {
                playSound(SoundEvents.f_12275_, 1.0f);
            }
            celebrate(tierOf(resultWin, resultBet, 10, 30)); // 按赢额相对注额分级
        }
        boolean idle = !wheel.running() && !waiting();
        // Spin needs a stopped wheel, no pending wait and at least one stake; Clear needs only the
        // first two.
        spinButton.f_93623_ = idle && !bets.isEmpty();
        clearButton.f_93623_ = idle;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (super.m_6375_(mx, my, button)) {
            return true;
        }
        // Board clicks are ignored while spinning, so stakes cannot change mid-animation.
        if (wheel.running()) {
            return false;
        }
        int code = RouletteBoard.hit(bx, by, mx, my);
        if (code < 0) {
            return false;
        }
        if (button == 0) {
            long add = bet();
            // The whole pending stake plus this chip is checked against the client's balance. An
            // unaffordable click is consumed with a message and changes nothing.
            if (totalBet() + add > ClientData.balance) {
                ClientData.showMessage(Component.m_237115_("cydera.msg.not_enough"));
                return true;
            }
            bets.merge(code, add, Long::sum);
            playSound(SoundEvents.f_12490_.m_203334_(), 1.4f);
        } else if (button == 1) {
            // A right click removes the entire stake on that code, not one chip.
            bets.remove(code);
            playSound(SoundEvents.f_12490_.m_203334_(), 0.8f);
        }
        // Any board click that gets this far hides the last result, including clicks with other
        // mouse buttons.
        showResult = false;
        return true;
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        RouletteBoard.drawStrip(g, f_96547_, left + 12, left + panelW - 12, top + 22, wheel.pos);
        if (showResult && resultNumber >= 0) {
            Component res = Component.m_237110_("cydera.gui.roulette_result", resultNumber,
                    RouletteBoard.colorName(resultNumber));
            g.m_280614_(f_96547_, res, left + 12, top + 50, 0xFFFFFFFF, false);
            Component win = resultWin > 0
                    ? Component.m_237110_("cydera.gui.payout", String.format("%,d", resultWin))
                    : Component.m_237115_("cydera.gui.lose");
            // Right-aligned by subtracting the text width from the panel's right margin.
            g.m_280614_(f_96547_, win, left + panelW - 12 - f_96547_.m_92852_(win), top + 50,
                    resultWin > 0 ? 0xFFFFEB3B : 0xFFBBBBBB, false);
        }
        // There is no hover while spinning, so no highlight or description shows then.
        int hover = wheel.running() ? -1 : RouletteBoard.hit(bx, by, mouseX, mouseY);
        // The winning number is passed only after the reveal, so payout highlighting never gives
        // the result away early.
        RouletteBoard.drawBoard(g, f_96547_, bx, by, hover, showResult ? resultNumber : -1, bets, null);

        g.m_280614_(f_96547_, Component.m_237110_("cydera.gui.total_bet",
                String.format("%,d", totalBet())), left + 12, top + 142, 0xFFFFFFFF, false);
        // describe returns null for -1, which falls back to the hint line.
        Component desc = RouletteBoard.describe(hover);
        if (desc != null) {
            g.m_280614_(f_96547_, desc, left + 12, top + 156, 0xFFFFEB3B, false);
        } else {
            g.m_280614_(f_96547_, Component.m_237115_("cydera.gui.roulette_hint"), left + 12, top + 156, 0xFFAAAAAA, false);
        }
        g.m_280614_(f_96547_, Component.m_237115_("cydera.gui.roulette_odds"), left + 12, top + 168, 0xFFAAAAAA, false);
    }
}
