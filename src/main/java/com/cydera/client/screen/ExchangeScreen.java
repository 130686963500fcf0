/*
 * Draws the exchange machine's container screen: a framed panel, a dark frame for each menu slot,
 * the client's chip balance, the total value the menu reports for its contents, and a Convert
 * button. The button sends a menu button click carrying ExchangeMenu.BUTTON_CONVERT through the
 * client's game mode, and the menu on the server acts on it.
 */
package com.cydera.client.screen;

import com.cydera.client.ClientData;
import com.cydera.menu.ExchangeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Exchange machine: 9 input slots, the chips they are worth, and a Convert button. */
public class ExchangeScreen extends AbstractContainerScreen<ExchangeMenu> {

    public ExchangeScreen(ExchangeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = 176;
        f_97727_ = 180;
        // The superclass constructor sets the inventory label row from the default height. It has
        // to be set again after the image height grows to 180.
        f_97731_ = 87;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button sits at leftPos + 108, topPos + 58 and is 60×18, so its right edge is 8 px
        // inside the 176-wide panel.
        m_142416_(Button.m_253074_(Component.m_237115_("cydera.gui.exchange.convert"), b -> {
                    if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                        // The click is sent with this menu's container id. It is skipped when the
                        // client has no game mode.
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, ExchangeMenu.BUTTON_CONVERT);
                    }
                })
                .m_252987_(f_97735_ + f_97726_ - 68, f_97736_ + 58, 60, 18).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        // A 1-pixel gold border is drawn first, and then the grey fill inset by one pixel on each
        // side.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF8D6E00);
        g.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFFC6C6C6);
        for (Slot s : this.f_97732_.f_38839_) {
            // For each menu slot, an 18×18 dark square starting one pixel outside the slot's 16×16
            // item area is drawn, then the lighter inner square. This leaves a 1-pixel frame.
            g.m_280509_(x + s.f_40220_ - 1, y + s.f_40221_ - 1, x + s.f_40220_ + 17, y + s.f_40221_ + 17, 0xFF373737);
            g.m_280509_(x + s.f_40220_, y + s.f_40221_, x + s.f_40220_ + 16, y + s.f_40221_ + 16, 0xFF8B8B8B);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFF404040, false);
        String bal = "◎ " + String.format("%,d", ClientData.balance);
        // The balance is right-aligned so that it ends 8 px from the panel's right edge. For text
        // 40 px wide, it starts at x 176 - 8 - 40 = 128.
        g.m_280056_(this.f_96547_, bal, this.f_97726_ - 8 - this.f_96547_.m_92895_(bal), 6, 0xFF8D6E00, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("cydera.gui.exchange.value",
                String.format("%,d", this.f_97732_.totalValue())), 8, 63, 0xFF1B5E20, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFF404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background is dimmed first. Hovered-item tooltips are drawn last, so they cover the
        // slots and labels.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }
}
