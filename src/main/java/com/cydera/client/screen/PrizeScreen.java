/*
 * A container screen that shows the menu's prize list as a 6 by 4 grid per page and sends purchase
 * requests with a chosen quantity. Clicking a cell stores its absolute index in confirm, which
 * opens a modal quantity dialog. While it is open, clicks go only to its six buttons, Escape
 * closes it, and the background is drawn with the mouse moved off-screen. cellX and cellY are
 * shared by hit testing and cell drawing, and dialogButton is shared by dialog clicks and dialog
 * drawing. Affordability is judged against the client-side balance.
 */
package com.cydera.client.screen;

import com.cydera.CasinoConfig;
import com.cydera.client.ClientData;
import com.cydera.menu.PrizeMenu;
import com.cydera.network.ModNetwork;
import com.cydera.network.PrizeBuyPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

/** 奖品屏。24/页，两档翻页，点击后弹出“选数量”（永远选数量，哪怕 1）。 */
public class PrizeScreen extends AbstractContainerScreen<PrizeMenu> {

    private static final int COLS = 6;
    private static final int ROWS = 4;
    /**
     * 24 cells per page.
     */
    private static final int PER_PAGE = COLS * ROWS;
    private static final int CELL_W = 26;
    private static final int CELL_H = 30;

    private int page;
    /**
     * Absolute index into the prize list of the open dialog, or -1 when no dialog is open.
     */
    private int confirm = -1;
    /**
     * Reset to 1 each time the dialog opens, and kept between 1 and maxQty by the adjust buttons.
     */
    private int qty = 1;

    // 数量选择弹窗
    private static final int DW = 190;
    private static final int DH = 112;
    /**
     * Parallel arrays indexed by dialog buttons 0 to 3.
     */
    private static final String[] QTY_LABELS = {"-10", "-1", "+1", "+10"};
    private static final int[] QTY_DELTA = {-10, -1, 1, 10};
    private Button prevButton;
    private Button nextButton;

    public PrizeScreen(PrizeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Sets the panel size to 176 by 164. The background, the page buttons and the labels are
        // positioned from it.
        f_97726_ = 176;
        f_97727_ = 164;
    }

    private int pages() {
        // Ceiling division with at least one page: 0 prizes gives 1, 24 gives 1, 25 gives 2.
        return Math.max(1, (this.f_97732_.getPrizes().size() + PER_PAGE - 1) / PER_PAGE);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both lambdas clamp page, so a page outside 0 to pages()-1 cannot be selected.
        prevButton = m_142416_(Button.m_253074_(Component.m_237113_("<"),
                        b -> page = Math.max(0, page - 1))
                .m_252987_(f_97735_ + 8, f_97736_ + f_97727_ - 24, 20, 16).m_253136_());
        nextButton = m_142416_(Button.m_253074_(Component.m_237113_(">"),
                        b -> page = Math.min(pages() - 1, page + 1))
                .m_252987_(f_97735_ + f_97726_ - 28, f_97736_ + f_97727_ - 24, 20, 16).m_253136_());
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Recomputed every tick, so the arrows follow changes in page or list size.
        prevButton.f_93623_ = page > 0;
        nextButton.f_93623_ = page < pages() - 1;
    }

    private int cellX(int i) {
        // Example: cell 7 is column 1, row 1, at left+37 and top+48.
        return f_97735_ + 11 + (i % COLS) * CELL_W;
    }

    private int cellY(int i) {
        return f_97736_ + 18 + (i / COLS) * CELL_H;
    }

    private int hovered(double mx, double my) {
        List<CasinoConfig.Prize> prizes = this.f_97732_.getPrizes();
        // Stops at the end of the list, so a partial last page has no phantom cells. The hit area
        // leaves out the 2 px gap between cells.
        for (int i = 0; i < PER_PAGE; i++) {
            int idx = page * PER_PAGE + i;
            if (idx >= prizes.size()) {
                break;
            }
            int x = cellX(i);
            int y = cellY(i);
            if (mx >= x && mx < x + CELL_W - 2 && my >= y && my < y + CELL_H - 2) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Integer division truncates: 1,500,000 gives "1M", 12,345 gives "12k", 9,999 stays "9999".
     */
    private static String shortNum(long v) {
        if (v >= 1_000_000) {
            return v / 1_000_000 + "M";
        }
        if (v >= 10_000) {
            return v / 1_000 + "k";
        }
        return String.valueOf(v);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        // The outer fill forms a 1 px frame around the inner fill.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF4A148C);
        g.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFFC6C6C6);

        List<CasinoConfig.Prize> prizes = this.f_97732_.getPrizes();
        int hover = hovered(mouseX, mouseY);
        for (int i = 0; i < PER_PAGE; i++) {
            int idx = page * PER_PAGE + i;
            if (idx >= prizes.size()) {
                break;
            }
            CasinoConfig.Prize prize = prizes.get(idx);
            int cx = cellX(i);
            int cy = cellY(i);
            // Only decides the price colour. Purchase limits are checked in the dialog.
            boolean affordable = ClientData.balance >= prize.price();
            // 单线边框 + 内嵌底
            g.m_280509_(cx, cy, cx + CELL_W - 2, cy + CELL_H - 2,
                    idx == hover ? 0xFFFFF59D : 0xFF9E9E9E);
            g.m_280509_(cx + 1, cy + 1, cx + CELL_W - 3, cy + CELL_H - 3,
                    idx == hover ? 0xFFFFFDE7 : 0xFFE0E0E0);
            // 物品图标（16x16，上端）
            g.m_280480_(prize.stack(), cx + 4, cy + 2);
            g.m_280370_(this.f_96547_, prize.stack(), cx + 4, cy + 2);
            // 价格（底部居中，缩小 0.75）
            String price = shortNum(prize.price());
            g.m_280168_().m_85836_();
            // Moves to the bottom centre of the cell at depth 200 so the price draws over the item
            // icon, then scales it. The negative half width centres the text.
            g.m_280168_().m_252880_(cx + (CELL_W - 2) / 2f, cy + 20, 200);
            g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
            g.m_280056_(this.f_96547_, price, -this.f_96547_.m_92895_(price) / 2, 0,
                    affordable ? 0xFF1B5E20 : 0xFFB71C1C, false);
            g.m_280168_().m_85849_();
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFF404040, false);
        String bal = "◎ " + String.format("%,d", ClientData.balance);
        g.m_280056_(this.f_96547_, bal, this.f_97726_ - 8 - this.f_96547_.m_92895_(bal), 6, 0xFF4A148C, false);
        String pg = (page + 1) + " / " + pages();
        g.m_280056_(this.f_96547_, pg, (this.f_97726_ - this.f_96547_.m_92895_(pg)) / 2, this.f_97727_ - 20, 0xFF404040, false);
    }

    // —— 数量选择弹窗（永远显示，哪怕 1 个）——
    private int dx() {
        // Centred on the whole screen, not the panel.
        return (this.f_96543_ - DW) / 2;
    }

    private int dy() {
        return (this.f_96544_ - DH) / 2;
    }

    /** 返回 按钮区域[x,y,w,h]: i<4 数量±；4=购买；5=取消。 */
    private int[] dialogButton(int i) {
        int x = dx();
        int y = dy();
        // The four adjust buttons sit 44 px apart: button 2 starts at x+98.
        if (i < 4) {
            return new int[]{x + 10 + i * 44, y + 62, 40, 14};
        }
        if (i == 4) {
            return new int[]{x + 10, y + 86, 84, 18};
        }
        return new int[]{x + DW - 94, y + 86, 84, 18};
    }

    private int maxQty(CasinoConfig.Prize prize) {
        // Divides balance by price, caps the result at MAX_COUNT and floors it at 1, even when
        // nothing is affordable. A free prize allows MAX_COUNT. Example: balance 250 at price 100
        // gives 2.
        long afford = prize.price() > 0 ? ClientData.balance / prize.price() : PrizeMenu.MAX_COUNT;
        return (int) Math.max(1, Math.min(PrizeMenu.MAX_COUNT, afford));
    }

    private void click() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // While the dialog is open every click is consumed, even outside its buttons, so the grid
        // cannot be clicked.
        if (confirm >= 0) {
            CasinoConfig.Prize prize = this.f_97732_.getPrizes().get(confirm);
            for (int i = 0; i < 6; i++) {
                int[] r = dialogButton(i);
                if (mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]) {
                    click();
                    if (i < 4) {
                        // Example: qty 3, then +10 with a maximum of 5, gives 5.
                        qty = Math.max(1, Math.min(maxQty(prize), qty + QTY_DELTA[i]));
                    } else if (i == 4) {
                        // Sends only when the total is affordable locally. The dialog then closes
                        // straight away, without waiting for the server. An unaffordable buy click
                        // only plays the sound.
                        if (prize.price() * qty <= ClientData.balance) {
                            ModNetwork.sendToServer(new PrizeBuyPacket(this.f_97732_.f_38840_, confirm, qty));
                            confirm = -1;
                        }
                    } else {
                        confirm = -1;
                    }
                    return true;
                }
            }
            return true;
        }
        int idx = hovered(mx, my);
        // Only the left button opens the dialog, starting from a quantity of 1.
        if (idx >= 0 && button == 0) {
            confirm = idx;
            qty = 1;
            click();
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // 256 is the GLFW Escape key. While the dialog is open it closes the dialog instead of the
        // screen.
        if (confirm >= 0 && key == 256) {
            confirm = -1;
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    private void renderDialog(GuiGraphics g, int mouseX, int mouseY) {
        CasinoConfig.Prize prize = this.f_97732_.getPrizes().get(confirm);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 400);
        // Raises the depth to 400 and dims the whole screen so the dialog covers the rendered
        // items.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x90000000);
        int x = dx();
        int y = dy();
        g.m_280509_(x - 2, y - 2, x + DW + 2, y + DH + 2, 0xFFE6C35C);
        g.m_280509_(x, y, x + DW, y + DH, 0xFF2A1040);
        g.m_280653_(this.f_96547_, Component.m_237115_("cydera.gui.confirm_title"),
                x + DW / 2, y + 6, 0xFFFFD54F);
        g.m_280168_().m_85849_();

        // 物品缩略 + 名称 + 数量
        g.m_280168_().m_85836_();
        // The icon at depth 450 and the text at 500 stay above the dim layer and the frame.
        g.m_280168_().m_252880_(0, 0, 450);
        g.m_280480_(prize.stack(), x + 10, y + 20);
        g.m_280370_(this.f_96547_, prize.stack(), x + 10, y + 20);
        g.m_280168_().m_85849_();

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        // Uses the same total and balance comparison as the buy click, so the red text and the
        // disabled button match what a click does.
        long total = prize.price() * qty;
        boolean ok = total <= ClientData.balance;
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(prize.stack().m_41786_().getString(), 150),
                x + 32, y + 20, 0xFFFFFFFF, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("cydera.gui.confirm_qty", qty,
                prize.stack().m_41613_() * qty), x + 32, y + 31, 0xFFCCCCCC, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("cydera.gui.confirm_total",
                        String.format("%,d", total), String.format("%,d", ClientData.balance)),
                x + 10, y + 46, ok ? 0xFFFFEB3B : 0xFFFF6E6E, false);

        // ± 购买 取消
        for (int i = 0; i < 6; i++) {
            int[] r = dialogButton(i);
            boolean hover = mouseX >= r[0] && mouseX < r[0] + r[2] && mouseY >= r[1] && mouseY < r[1] + r[3];
            // Only the buy button can be disabled.
            boolean enabled = i != 4 || ok;
            int bg = i == 4 ? (enabled ? 0xFF2E7D32 : 0xFF555555)
                    : (i == 5 ? 0xFF6D4C41 : 0xFF455A64);
            if (hover && enabled) {
                // ORs 0x30 into each colour channel: 0xFF455A64 becomes 0xFF757A74.
                bg = (bg & 0xFFFFFF) | 0xFF000000 | 0x303030;
            }
            g.m_280509_(r[0] - 1, r[1] - 1, r[0] + r[2] + 1, r[1] + r[3] + 1, 0xFF000000);
            g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], bg);
            Component label = i < 4 ? Component.m_237113_(QTY_LABELS[i])
                    : Component.m_237115_(i == 4 ? "cydera.gui.confirm_buy" : "gui.cancel");
            // Centres the label vertically assuming 8 px tall text.
            g.m_280653_(this.f_96547_, label, r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2,
                    enabled ? 0xFFFFFFFF : 0xFFAAAAAA);
        }
        g.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        if (confirm >= 0) {
            // Draws the background with the mouse at -1000, so no cell hover or tooltip appears
            // under the dialog.
            super.m_88315_(g, -1000, -1000, partialTick);
            renderDialog(g, mouseX, mouseY);
            return;
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
        int idx = hovered(mouseX, mouseY);
        if (idx >= 0 && this.f_96541_ != null) {
            CasinoConfig.Prize prize = this.f_97732_.getPrizes().get(idx);
            // The item's own tooltip lines, then the price and the click hint.
            List<Component> tip = new ArrayList<>(Screen.m_280152_(this.f_96541_, prize.stack()));
            tip.add(Component.m_237110_("cydera.gui.price", String.format("%,d", prize.price()))
                    .m_130940_(ChatFormatting.GOLD));
            tip.add(Component.m_237115_("cydera.gui.click_buy").m_130940_(ChatFormatting.GRAY));
            g.m_280666_(this.f_96547_, tip, mouseX, mouseY);
        } else {
            // Off the grid, the default container tooltip is shown instead.
            m_280072_(g, mouseX, mouseY);
        }
    }
}
