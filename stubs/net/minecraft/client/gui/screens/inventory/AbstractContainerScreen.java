// Stand-in of Minecraft 1.20.1 (not the real game): a screen over a menu: background, slots, labels, slot clicks.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6;
    protected int f_97730_ = 8, f_97731_ = f_97727_ - 94;
    protected final Component f_169604_ = Component.m_237115_("container.inventory");
    protected final T f_97732_;
    protected int f_97735_, f_97736_;
    @Nullable private Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInv, Component title) {
        super(title);
        f_97732_ = menu;
    }

    @Override
    public T m_6262_() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    protected void m_181908_() {}

    @Override
    public void m_86600_() { m_181908_(); }

    @Nullable
    private Slot slotAt(double x, double y) {
        for (Slot s : f_97732_.f_38839_) {
            double sx = x - f_97735_ - s.f_40220_, sy = y - f_97736_ - s.f_40221_;
            // Slots are matched without the game's isActive check, so inactive slots can still be
            // hovered and clicked.
            if (sx >= -1 && sx < 17 && sy >= -1 && sy < 17) return s;
        }
        return null;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        hoveredSlot = slotAt(mouseX, mouseY);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot s : f_97732_.f_38839_) {
            g.m_280480_(s.m_7993_(), s.f_40220_, s.f_40221_);
            g.m_280370_(f_96547_, s.m_7993_(), s.f_40220_, s.f_40221_);
            if (s == hoveredSlot) g.m_280509_(s.f_40220_, s.f_40221_, s.f_40220_ + 16, s.f_40221_ + 16, 0x80FFFFFF);
        }
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
        ItemStack carried = f_97732_.carried;
        g.m_280480_(carried, mouseX - 8, mouseY - 8);
        g.m_280370_(f_96547_, carried, mouseX - 8, mouseY - 8);
    }

    protected void m_280072_(GuiGraphics g, int x, int y) {
        if (f_97732_.carried.m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_())
            g.m_280666_(f_96547_, m_280152_(f_96541_, hoveredSlot.m_7993_()), x, y);
    }

    /** Widgets first, then a slot (shift-click while sneaking). */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (super.m_6375_(x, y, button)) return true;
        Slot slot = slotAt(x, y);
        if (slot != null) f_96541_.f_91072_.clickSlot(f_97732_.f_38840_, slot.index, f_96541_.f_91074_.m_6144_());
        // A click that misses every slot does nothing here; the game throws the carried stack when
        // the click lands outside the window.
        return slot != null;
    }
}
