/*
 * Mirrors a multiplayer roulette round that the server drives, and draws it. Each state packet
 * goes through onMultiState, which copies the phase, countdown, round and this player's bets,
 * works out what the other players have staked, and starts the wheel animation once per round.
 * Each tick counts the copied timer down locally, advances the wheel and enables the buttons.
 * Board clicks and buttons only send action packets through act, and local bet state changes only
 * when the next packet arrives. Opening the screen sends a join and closing it sends a leave.
 */
package com.cydera.client.screen;

import com.cydera.client.ClientData;
import com.cydera.game.GameType;
import com.cydera.game.MultiRouletteManager;
import com.cydera.network.ModNetwork;
import com.cydera.network.MultiRouletteActionPacket;
import com.cydera.network.MultiRouletteStatePacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** 多人轮盘桌界面。各玩家独立下注，每人单独派彩。服务端驱动阶段与结算，本屏负责表现。 */
public class MultiRouletteScreen extends CasinoScreen {

    private final RouletteBoard.Wheel wheel = new RouletteBoard.Wheel();

    // 服务端阶段镜像
    private int phase = MultiRouletteManager.PHASE_IDLE, ticksLeft, result = -1, animRound = -1, round;
    /**
     * Replaced by a fresh copy on every packet and keyed by bet code. Its emptiness drives the
     * button states and the pass label.
     */
    private Map<Integer, Long> myBets = new LinkedHashMap<>();
    /**
     * Per bet code, the table total minus this player's own stake, kept only where that remainder
     * is positive.
     */
    private final Map<Integer, Long> others = new LinkedHashMap<>();
    private List<MultiRouletteStatePacket.Entry> players = new ArrayList<>();
    /**
     * -1 means the packet reported no payout, and the win or lose text is drawn only when this is
     * zero or more.
     */
    private long myWin = -1;
    /**
     * Init can run again for the same screen, for example on resize, so this flag keeps the join
     * from being sent twice.
     */
    private boolean joined;

    /**
     * The board origin, shared by hit testing and drawing so that clicks land on the cells that
     * are drawn.
     */
    private int bx, by;
    private Button clearButton, readyButton, passButton;

    public MultiRouletteScreen(BlockPos pos) {
        super(Component.m_237115_("block.cydera.multi_roulette_table"), pos, 380, 240);
    }

    @Override
    public GameType gameType() {
        return GameType.MULTI_ROULETTE;
    }

    /**
     * Ignores the generic long-array state, because this table gets its state through
     * onMultiState.
     */
    @Override
    public void onState(long[] data) {
    }

    private void act(int action, int betCode, long amount) {
        // Returns without building a packet when this client lookup yields null.
        if (Minecraft.m_91087_().m_91403_() == null) {
            return;
        }
        ModNetwork.sendToServer(new MultiRouletteActionPacket(pos, action, betCode, amount));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        bx = left + 14;
        by = top + 64;
        addBetSelector(left + 12, top + 212);

        clearButton = m_142416_(Button.m_253074_(
                        Component.m_237115_("cydera.gui.clear_mine"), b -> act(MultiRouletteManager.ACT_CLEAR, 0, 0))
                .m_252987_(left + 118, top + 212, 90, 20).m_253136_());
        readyButton = m_142416_(Button.m_253074_(
                        Component.m_237115_("cydera.multi.ready"), b -> act(MultiRouletteManager.ACT_READY, 0, 0))
                .m_252987_(left + 212, top + 212, 78, 20).m_253136_());
        passButton = m_142416_(Button.m_253074_(
                        Component.m_237115_("cydera.multi.pass"), b -> act(MultiRouletteManager.ACT_PASS, 0, 0))
                .m_252987_(left + 294, top + 212, 78, 20).m_253136_());

        // 进场即加入
        if (!joined) {
            joined = true;
            // Sent once per screen instance. The matching leave is sent in the close override.
            act(MultiRouletteManager.ACT_JOIN, 0, 0);
        }
    }

    @Override
    public void m_7861_() {
        // The leave goes out before the inherited close logic runs.
        act(MultiRouletteManager.ACT_LEAVE, 0, 0);
        super.m_7861_();
    }

    public void onMultiState(MultiRouletteStatePacket pkt) {
        int prevPhase = phase;
        phase = pkt.phase;
        ticksLeft = pkt.ticks;
        round = pkt.round;
        // Copies the packet's map, so later edits never share storage with the packet.
        myBets = new LinkedHashMap<>(pkt.myBets);
        others.clear();
        for (Map.Entry<Integer, Long> e : pkt.totals.entrySet()) {
            // Example: table total 300 on a code where this player staked 100 leaves 200 for
            // others. A code only this player bet on gives 0 and is skipped.
            long o = e.getValue() - myBets.getOrDefault(e.getKey(), 0L);
            if (o > 0) {
                others.put(e.getKey(), o);
            }
        }
        players = pkt.players;
        myWin = pkt.myWin;
        myStatus = pkt.myStatus;
        this.waitTicks = 0;

        // Animates only the first SPINNING packet of a round that carries a result. The duration
        // is ticksLeft minus 4, clamped to 20 to 90: 60 ticks left gives 56, 10 gives 20, 200
        // gives 90. holdBalance stays set until tick sees the wheel stopped outside SPINNING.
        if (phase == MultiRouletteManager.PHASE_SPINNING && this.animRound != this.round && pkt.result >= 0) {
            this.animRound = this.round;
            this.result = pkt.result;
            wheel.spinTo(result, Math.max(20, Math.min(90, ticksLeft - 4)));
            holdBalance = true;
            playSound(SoundEvents.f_12210_.m_203334_(), 1.0f); // 开始转盘
        } else if (pkt.result >= 0 && !wheel.running()) {
            if (this.result != pkt.result) {
                wheel.set(pkt.result);
            }
            this.result = pkt.result;
        }
        // Fires only on entering RESULT, so the win sound and the celebration play once per round.
        // The tier is computed from the payout against the summed stake.
        if (phase == MultiRouletteManager.PHASE_RESULT && prevPhase != MultiRouletteManager.PHASE_RESULT) {
            if (myWin > 0) {
                playSound(SoundEvents.f_12275_, 1.0f);
            }
            long staked = 0;
            for (long v : myBets.values()) {
                staked += v;
            }
            celebrate(tierOf(myWin, staked, 10, 30));
        }
        // Fires only on entering BETTING, marking the start of a new round.
        if (phase == MultiRouletteManager.PHASE_BETTING && prevPhase != MultiRouletteManager.PHASE_BETTING) {
            playSound(SoundEvents.f_12211_.m_203334_(), 1.2f); // 新一轮开始下注
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Counts down locally between packets, and the next packet overwrites the value.
        if (ticksLeft > 0) {
            ticksLeft--;
        }
        int r = wheel.tick();
        // A return value of 1 from the wheel's tick plays the tick sound.
        if (r == 1) {
            playSound(SoundEvents.f_12215_.m_203334_(), 1.6f);
        }
        if (!wheel.running() && phase != MultiRouletteManager.PHASE_SPINNING) {
            holdBalance = false;
        }
        // 下注最后 5 秒每秒提示一声
        if (phase == MultiRouletteManager.PHASE_BETTING && ticksLeft > 0 && ticksLeft <= 100 && ticksLeft % 20 == 0) {
            playSound(SoundEvents.f_12215_.m_203334_(), 2.0f);
        }
        // Clear and ready need BETTING plus at least one bet. Pass needs an open phase and no
        // bets.
        clearButton.f_93623_ = phase == MultiRouletteManager.PHASE_BETTING && !myBets.isEmpty();
        readyButton.f_93623_ = phase == MultiRouletteManager.PHASE_BETTING && !myBets.isEmpty();
        passButton.f_93623_ = canBet() && myBets.isEmpty();
        readyButton.m_93666_(Component.m_237115_(myStatus == MultiRouletteManager.ST_READY
                ? "cydera.multi.unready" : "cydera.multi.ready"));
        passButton.m_93666_(Component.m_237115_(myStatus == MultiRouletteManager.ST_PASS
                ? "cydera.multi.unpass" : "cydera.multi.pass"));
    }

    /**
     * The player's own status from the last packet, compared with ST_READY and ST_PASS for the
     * button labels and the list marks.
     */
    private int myStatus;

    private boolean canBet() {
        // IDLE counts as open, so bets can be placed before a countdown starts. Removing bets is
        // limited to BETTING in the click handler.
        return phase == MultiRouletteManager.PHASE_IDLE || phase == MultiRouletteManager.PHASE_BETTING;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Inherited widgets, such as the bet selector, get the click first.
        if (super.m_6375_(mx, my, button)) {
            return true;
        }
        int code = RouletteBoard.hit(bx, by, mx, my);
        // A click off the board is left unconsumed.
        if (code < 0) {
            return false;
        }
        if (!canBet()) {
            ClientData.showMessage(Component.m_237115_("cydera.msg.wait_round"));
            return true;
        }
        // The left button bets the selected amount after a local balance check. The right button
        // removes the bet only during BETTING. Any other button over the board is consumed with no
        // action.
        if (button == 0) {
            if (bet() > ClientData.balance) {
                ClientData.showMessage(Component.m_237115_("cydera.msg.not_enough"));
                return true;
            }
            act(MultiRouletteManager.ACT_BET, code, bet());
            playSound(SoundEvents.f_12490_.m_203334_(), 1.4f); // 下注筹码声
        } else if (button == 1 && phase == MultiRouletteManager.PHASE_BETTING) {
            act(MultiRouletteManager.ACT_UNBET, code, 0);
            playSound(SoundEvents.f_12490_.m_203334_(), 0.8f);
        }
        return true;
    }

    @Override
    protected void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The strip position follows the wheel animation state.
        RouletteBoard.drawStrip(g, this.f_96547_, left + 12, left + 268, top + 22, wheel.pos);

        Component status;
        int color = 0xFFFFFFFF;
        switch (phase) {
            case MultiRouletteManager.PHASE_BETTING -> {
                // Rounds up to whole seconds: 21 ticks gives 2, 20 gives 1. The text turns red at
                // 5 seconds or less.
                int sec = (ticksLeft + 19) / 20;
                status = Component.m_237110_("cydera.multi.betting", sec);
                color = sec <= 5 ? 0xFFFF8A80 : 0xFFFFEB3B;
            }
            case MultiRouletteManager.PHASE_SPINNING -> {
                status = Component.m_237115_("cydera.multi.spinning");
            }
            case MultiRouletteManager.PHASE_RESULT -> {
                // The result text waits for the animation to stop, so the number is not shown
                // before the wheel lands.
                if (wheel.running()) {
                    status = Component.m_237115_("cydera.multi.spinning");
                } else {
                    status = Component.m_237110_("cydera.gui.roulette_result",
                            result, RouletteBoard.colorName(result));
                    color = 0xFFFFEB3B;
                }
            }
            default -> status = Component.m_237115_("cydera.multi.idle");
        }
        g.m_280614_(this.f_96547_, status, left + 12, top + 50, color, false);

        if (phase == MultiRouletteManager.PHASE_RESULT && !wheel.running() && myWin >= 0) {
            Component w = myWin > 0
                    ? Component.m_237110_("cydera.gui.payout", String.format("%,d", myWin))
                    : Component.m_237115_("cydera.gui.lose");
            // Right-aligned to left+268 by subtracting the text width.
            g.m_280614_(this.f_96547_, w,
                    left + 268 - this.f_96547_.m_92852_(w), top + 50,
                    myWin > 0 ? 0xFFFFEB3B : 0xFFBBBBBB, false);
        }

        // The winning cell is highlighted only once the wheel stops. Hover highlighting is shown
        // only while betting is open.
        boolean settled = phase == MultiRouletteManager.PHASE_RESULT && !wheel.running();
        int hover = canBet() ? RouletteBoard.hit(bx, by, mouseX, mouseY) : -1;
        RouletteBoard.drawBoard(g, this.f_96547_, bx, by, hover,
                settled ? result : -1, myBets, others);

        long mine = 0;
        for (long v : myBets.values()) {
            mine += v;
        }
        g.m_280614_(this.f_96547_,
                Component.m_237110_("cydera.gui.total_bet", String.format("%,d", mine)),
                left + 12, top + 142, 0xFFFFFFFF, false);
        // describe yields null when nothing is hovered (-1), and the general hint is shown
        // instead.
        Component desc = RouletteBoard.describe(hover);
        if (desc != null) {
            g.m_280614_(this.f_96547_, desc, left + 12, top + 156, 0xFFFFEB3B, false);
        } else {
            g.m_280614_(this.f_96547_, Component.m_237115_("cydera.gui.roulette_hint"),
                    left + 12, top + 156, 0xFFAAAAAA, false);
        }
        g.m_280614_(this.f_96547_, Component.m_237115_("cydera.gui.roulette_odds"),
                left + 12, top + 168, 0xFFAAAAAA, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("cydera.multi.ready_hint"),
                left + 12, top + 180, 0xFF80D8FF, false);

        // —— 右侧玩家列表 + 颜色图例 ——
        int px = left + 278;
        int py = top + 22;
        // Panel background. The legend below is drawn at 0.75 scale between push and pop, so the
        // scale does not carry over to later text.
        g.m_280509_(px - 4, py - 2, left + panelW - 6, top + 200, 0xFF0A4222);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(px, top + 190, 0);
        g.m_280168_().m_85841_(0.75f, 0.75f, 1);
        g.m_280614_(this.f_96547_, Component.m_237115_("cydera.multi.legend"), 0, 0, 0xFFAAAAAA, false);
        g.m_280168_().m_85849_();

        g.m_280614_(this.f_96547_,
                Component.m_237110_("cydera.multi.players", players.size()),
                px, py, 0xFFE6C35C, false);
        // The header shows the full count, but at most 7 rows of 20 px are drawn.
        for (int i = 0; i < Math.min(players.size(), 7); i++) {
            MultiRouletteStatePacket.Entry e = players.get(i);
            int y = py + 14 + i * 20;
            // 状态标记：✔就绪 / – PASS / … 未定
            String mark = switch (e.status()) {
                case MultiRouletteManager.ST_READY -> "\u2714 ";
                case MultiRouletteManager.ST_PASS -> "\u2013 ";
                default -> "\u2026 ";
            };
            int markColor = e.status() == MultiRouletteManager.ST_READY ? 0xFF69F0AE : 0xFF9E9E9E;
            g.m_280056_(this.f_96547_, mark, px, y, markColor, false);
            // Names are cut to 76 px so they fit the column.
            String name = this.f_96547_.m_92834_(e.name(), 76);
            g.m_280056_(this.f_96547_, name, px + 10, y, 0xFFFFFFFF, false);

            // Passing players show the pass text and the others show their stake. The win or the
            // cross is added only after settlement, when the entry's win is zero or more.
            String line = e.status() == MultiRouletteManager.ST_PASS
                    ? Component.m_237115_("cydera.multi.passing").getString()
                    : "\u25ce" + RouletteBoard.shortNum(e.bet());
            int c = 0xFFCCCCCC;
            if (e.win() >= 0 && settled) {
                line += e.win() > 0 ? " \u2192 " + RouletteBoard.shortNum(e.win()) : " \u2715";
                c = e.win() > 0 ? 0xFFFFEB3B : 0xFF9E9E9E;
            }
            g.m_280056_(this.f_96547_, line, px + 4, y + 9, c, false);
        }
    }
}
