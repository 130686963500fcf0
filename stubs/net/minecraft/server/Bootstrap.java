// Stand-in of Minecraft 1.20.1 (not the real game): loads the vanilla content into the registries.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    private Bootstrap() {}

    /** The vanilla classes register their content in their static initialisers (once per JVM). */
    public static void bootStrap() {
        try {
            for (Class<?> c : new Class<?>[] { Blocks.class, Items.class, Enchantments.class, MobEffects.class }) {
                Class.forName(c.getName(), true, c.getClassLoader());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
