// Stand-in of Minecraft 1.20.1 (not the real game): the vanilla items the mod and its config name, registered on class load.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}

    public static final Item f_41852_ = reg("air", 64);
    public static final Item f_42415_ = reg("diamond", 64);
    public static final Item f_42417_ = reg("gold_ingot", 64);
    public static final Item f_42575_ = reg("melon_slice", 64);
    public static final Item f_42686_ = reg("nether_star", 64);
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42777_ = reg("bell", 64);
    public static final Item f_42780_ = reg("sweet_berries", 64);

    static {
        for (String name : ("coal copper_ingot redstone lapis_lazuli quartz amethyst_shard iron_ingot emerald netherite_ingot "
                + "experience_bottle golden_apple name_tag enchanted_golden_apple dirt").split(" ")) {
            reg(name, 64);
        }
        reg("ender_pearl", 16);
        for (String name : "saddle totem_of_undying music_disc_pigstep elytra".split(" ")) reg(name, 1);
    }

    /**
     * Only the stack size is set; in the game some, such as the golden apples, totem and elytra,
     * also have a rarity, food or durability.
     */
    private static Item reg(String name, int maxStack) { return reg(name, new Item(new Item.Properties().m_41487_(maxStack))); }

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft:" + name), item);
        return item;
    }
}
