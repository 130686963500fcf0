// Stand-in of Minecraft 1.20.1 (not the real game): an Item or a Block.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
