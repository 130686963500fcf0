// Stand-in of Minecraft 1.20.1 (not the real game): what the player looks at.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type m_6662_();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
