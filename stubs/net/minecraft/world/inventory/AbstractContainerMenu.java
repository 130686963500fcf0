// Stand-in of Minecraft 1.20.1 (not the real game): a menu: slots, carried stack, clicks, shift-click merging.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * A menu of slots over containers, with a stack on the cursor. clicked handles only the left click
 * and the shift-click, not the right clicks, number keys, drops or drags that Minecraft's clicked
 * handles. copyTo stands in for sending slot contents to the client, and there are no change
 * listeners or data slots.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    /** Glue: the stack on the mouse cursor. */
    public ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    private static boolean merge(Slot to, ItemStack stack) {
        ItemStack in = to.m_7993_();
        int n = Math.min(stack.m_41613_(), to.maxStackSize(stack) - in.m_41613_());
        if (n <= 0 || !ItemStack.m_150942_(in, stack)) return false;
        stack.m_41774_(n);
        in.m_41764_(in.m_41613_() + n);
        to.m_6654_();
        return true;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int first = reverse ? end - 1 : start, step = reverse ? -1 : 1;
        for (int i = first; stack.m_41741_() > 1 && !stack.m_41619_() && i >= start && i < end; i += step)
            moved |= merge(f_38839_.get(i), stack);
        for (int i = first; !stack.m_41619_() && i >= start && i < end; i += step) {
            Slot slot = f_38839_.get(i);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(slot.maxStackSize(stack)));
                return true;
            }
        }
        return moved;
    }

    /** Glue: a left click on a slot (pick up, place, merge, swap) or a shift-click (quick move). */
    public void clicked(int index, boolean quickMove, Player player) {
        Slot slot = f_38839_.get(index);
        ItemStack in = slot.m_7993_();
        if (quickMove) {
            ItemStack moved = m_7648_(player, index);
            while (!moved.m_41619_() && moved.m_41720_() == slot.m_7993_().m_41720_()) moved = m_7648_(player, index);
        } else if (carried.m_41619_()) {
            carried = in;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (!slot.m_5857_(carried) || merge(slot, carried)) {
            return;
        } else if (in.m_41619_()) {
            slot.m_5852_(carried.m_41620_(slot.maxStackSize(carried)));
        } else if (!ItemStack.m_150942_(in, carried) && carried.m_41613_() <= slot.maxStackSize(carried)) {
            slot.m_5852_(carried);
            carried = in;
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
    }

    protected void m_150411_(Player player, Container container) {
        for (Slot s : f_38839_) {
            if (s.container != container || !s.m_6657_()) continue;
            ItemStack stack = s.m_7993_();
            container.m_6836_(s.slot, ItemStack.f_41583_);
            giveBack(player, stack);
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20238_(Vec3.m_82512_(pos)) <= 64.0, true);
    }

    public boolean m_6366_(Player player, int id) { return false; }

    public abstract ItemStack m_7648_(Player player, int index);

    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) giveBack(player, carried);
        carried = ItemStack.f_41583_;
    }

    public abstract boolean m_6875_(Player player);

    /** Glue: copies this server menu's stacks into the client's menu. */
    public void copyTo(AbstractContainerMenu client) {
        for (int i = 0; i < f_38839_.size() && i < client.f_38839_.size(); i++)
            client.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        client.carried = carried.m_41777_();
    }
}
