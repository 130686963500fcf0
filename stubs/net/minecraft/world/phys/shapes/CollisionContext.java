// Stand-in of Minecraft 1.20.1 (not the real game): who a shape is asked for (type only).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
