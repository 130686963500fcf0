// Stand-in of Minecraft 1.20.1 (not the real game): 36 items, 4 armor, 1 offhand (Container slots 0-35, 36-39, 40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * The m_36054_ add walks the 36 main slots in order, whereas Minecraft tries the selected slot and
 * the offhand first. Container slots 36-39 are armor and slot 40 is the offhand.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    private final Player player;

    public Inventory(Player player) { this.player = player; }

    /** add: merges into like stacks, then fills empty slots; creative voids the rest. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack s : f_35974_) {
            if (ItemStack.m_150942_(s, stack)) s.m_41764_(s.m_41613_() + stack.m_41620_(s.m_41741_() - s.m_41613_()).m_41613_());
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
        }
        if (player.m_7500_()) stack.m_41764_(0);
        return stack.m_41619_();
    }

    @Override public int m_6643_() { return 41; }
    @Override public ItemStack m_8020_(int i) { return i < 36 ? f_35974_.get(i) : i < 40 ? f_35975_.get(i - 36) : f_35976_.get(0); }

    @Override
    public void m_6836_(int i, ItemStack stack) {
        if (i < 36) f_35974_.set(i, stack);
        else if (i < 40) f_35975_.set(i - 36, stack);
        else f_35976_.set(0, stack);
    }
}
