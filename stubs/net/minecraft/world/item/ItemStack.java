// Stand-in of Minecraft 1.20.1 (not the real game): a count of an item, with an optional NBT tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public int m_41779_() { return m_41720_().m_8105_(this); }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, m_41613_());
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int n) {
        ItemStack part = m_41777_();
        part.count = Math.min(n, m_41613_());
        count -= part.count;
        return part;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag); }

    @Nullable public CompoundTag m_41783_() { return tag; }
    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41793_() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); }
    /**
     * Always the item's name here; the game prefers a custom name stored in the stack's display
     * tag.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); }

    /** getTooltipLines: the name in its rarity colour, appendHoverText, then ItemTooltipEvent. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // The game's list also adds enchantment and attribute lines, plus durability and the item
        // id under the advanced flag.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_().m_6881_().m_130940_(m_41720_().rarity.f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }
}
