// Stand-in of Minecraft 1.20.1 (not the real game): shape helpers.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape();

    private Shapes() {}

    /** block(): the full cube. */
    public static VoxelShape m_83144_() { return BLOCK; }
}
