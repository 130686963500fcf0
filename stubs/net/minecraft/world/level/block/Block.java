// Stand-in of Minecraft 1.20.1 (not the real game): a block type.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Every box is the same new VoxelShape here, whatever the sixteenths; the game builds the
        // cuboid they describe.
        return new VoxelShape();
    }

    public final BlockState m_49966_() { return defaultState; }

    public MutableComponent m_49954_() {
        return Component.m_237115_("block." + ForgeRegistries.BLOCKS.getKey(this).toString().replace(':', '.'));
    }

    @Override
    public Item m_5456_() { return BlockItem.BY_BLOCK.getOrDefault(this, Items.f_41852_); }
}
