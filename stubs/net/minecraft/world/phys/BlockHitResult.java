// Stand-in of Minecraft 1.20.1 (not the real game): a block being looked at or clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, BlockPos pos) {
        // The location is dropped, unlike vanilla.
        this.pos = pos;
    }

    public BlockPos m_82425_() { return pos; }

    @Override
    public Type m_6662_() { return Type.BLOCK; }
}
