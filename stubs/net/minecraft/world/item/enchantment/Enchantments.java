// Stand-in of Minecraft 1.20.1 (not the real game): a handful of vanilla book enchantments, registered on class load.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    private Enchantments() {}

    static {
        String[] w = "protection 4 sharpness 5 efficiency 5 unbreaking 3 fortune 3 looting 3 power 5 mending 1".split(" ");
        for (int i = 0; i < w.length; i += 2) {
            ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft:" + w[i]), new Enchantment(Integer.parseInt(w[i + 1])));
        }
    }
}
