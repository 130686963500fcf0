// Stand-in of Minecraft 1.20.1 (not the real game): an enchantment type with its level range.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    public int m_44702_() { return 1; }
    public int m_6586_() { return maxLevel; }
    public boolean isAllowedOnBooks() { return true; }

    /** getFullname: "Sharpness III" (no numeral when 1 is the only level) */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_("enchantment." + ForgeRegistries.ENCHANTMENTS.getKey(this).toString().replace(':', '.'));
        if (level != 1 || maxLevel != 1) name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        return name.m_130940_(ChatFormatting.GRAY);
    }
}
