// Stand-in of Minecraft 1.20.1 (not the real game): a block shape (the stand-in keeps no geometry).
package net.minecraft.world.phys.shapes;

public final class VoxelShape {}
