// Stand-in of Minecraft 1.20.1 (not the real game): an item type.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    final Rarity rarity;

    /**
     * Only stack size and rarity are kept, unlike the game, which also keeps durability, food and
     * other properties.
     */
    public Item(Properties p) {
        maxStackSize = p.stacksTo;
        rarity = p.rarity;
    }

    @Override public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; }
    /** getDescriptionId: item.NAMESPACE.PATH */
    public String m_5524_() { return "item." + ForgeRegistries.ITEMS.getKey(this).toString().replace(':', '.'); }
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public int m_8105_(ItemStack stack) { return 0; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public static class Properties {
        int stacksTo = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) { stacksTo = max; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41486_() { return this; } // fireResistant: nothing burns here
        public Properties m_41503_(int durability) { return m_41487_(1); } // nothing wears out here
    }
}
