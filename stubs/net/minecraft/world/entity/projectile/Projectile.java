// Stand-in of Minecraft 1.20.1 (not the real game): a shot entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(Level level, Entity owner) {
        super(level);
        this.owner = owner;
        // A fixed 1.5 up, where Minecraft uses eye height less 0.1.
        m_6034_(owner.m_20185_(), owner.m_20186_() + 1.5, owner.m_20189_());
    }

    public Entity m_19749_() { return owner; }
}
