// Stand-in of Minecraft 1.20.1 (not the real game): a block shape as a list of boxes (block units).
package net.minecraft.world.phys.shapes;

import java.util.List;

public final class VoxelShape {
    /** Each box: {x1, y1, z1, x2, y2, z2}. */
    public final List<double[]> boxes;

    public VoxelShape(double[]... boxes) { this.boxes = List.of(boxes); }
}
