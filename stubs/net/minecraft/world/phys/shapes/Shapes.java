// Stand-in of Minecraft 1.20.1 (not the real game): shape helpers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(new double[]{0, 0, 0, 1, 1, 1});

    private Shapes() {}

    /** block(): the full cube. */
    public static VoxelShape m_83144_() { return BLOCK; }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83124_(a, b); }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... more) {
        List<double[]> boxes = new ArrayList<>(first.boxes);
        for (VoxelShape s : more) boxes.addAll(s.boxes);
        return new VoxelShape(boxes.toArray(new double[0][]));
    }
}
