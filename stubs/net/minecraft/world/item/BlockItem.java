// Stand-in of Minecraft 1.20.1 (not the real game): the item that places a block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties props) {
        super(props);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public String m_5524_() { return "block." + ForgeRegistries.BLOCKS.getKey(block).toString().replace(':', '.'); }
}
