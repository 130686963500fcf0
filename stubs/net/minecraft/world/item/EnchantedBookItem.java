// Stand-in of Minecraft 1.20.1 (not the real game): a book holding StoredEnchantments.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A book whose stored enchantments live in a StoredEnchantments list of {id, lvl} tags, one per
 * enchantment. Adding an enchantment already there keeps the higher level, and the tooltip turns
 * each entry into one named line.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties props) { super(props); }

    @Override public boolean m_5812_(ItemStack stack) { return true; }

    /** getEnchantments: entries {id, lvl} */
    public static ListTag m_41163_(ItemStack book) {
        return book.m_41783_() == null ? new ListTag() : book.m_41783_().m_128437_("StoredEnchantments", 10);
    }

    /** The same enchantment keeps the higher level. */
    public static void m_41153_(ItemStack book, EnchantmentInstance e) {
        ListTag list = m_41163_(book);
        String id = ForgeRegistries.ENCHANTMENTS.getKey(e.f_44947_).toString();
        CompoundTag entry = list.stream().map(CompoundTag.class::cast).filter(t -> t.m_128461_("id").equals(id)).findFirst().orElse(null);
        if (entry == null) {
            list.add(entry = new CompoundTag());
            entry.m_128359_("id", id);
        }
        entry.m_128405_("lvl", Math.max(entry.m_128451_("lvl"), e.f_44948_));
        book.m_41784_().m_128365_("StoredEnchantments", list);
    }

    /** A line per stored enchantment, e.g. "Sharpness III". */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        for (var t : m_41163_(stack)) {
            CompoundTag e = (CompoundTag) t;
            tooltip.add(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(e.m_128461_("id"))).m_44700_(e.m_128451_("lvl")));
        }
    }
}
