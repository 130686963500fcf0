// Stand-in of Minecraft 1.20.1 (not the real game): one slot of a menu, a view of a container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    final int slot;
    public int index;
    public final int f_40220_, f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        f_40220_ = x;
        f_40221_ = y;
    }

    public boolean m_5857_(ItemStack stack) { return true; }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public ItemStack m_7993_() { return container.m_8020_(slot); }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {}

    /** Glue: how many of this stack the slot holds at most. */
    public int maxStackSize(ItemStack stack) { return Math.min(64, stack.m_41741_()); }
}
