// Stand-in of Minecraft 1.20.1 (not the real game): an arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(Level level, LivingEntity shooter) { super(level, shooter); }
}
