// Stand-in of Minecraft 1.20.1 (not the real game): the vanilla blocks (only air), registered at class init.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());

    static {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft:air"), AIR);
    }
}
