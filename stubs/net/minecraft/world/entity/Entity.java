// Stand-in of Minecraft 1.20.1 (not the real game): a thing in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements Nameable, CommandSource {
    private final Level level;
    private final RandomSource random = RandomSource.m_216327_();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private int fireTicks;
    /** Glue: sneaking ("sneak" line). */
    public boolean shiftKeyDown;

    protected Entity(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return random; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_())); }
    public double m_20238_(Vec3 v) {
        double dx = v.f_82479_ - m_20185_(), dy = v.f_82480_ - m_20186_(), dz = v.f_82481_ - m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }
    /**
     * Unlike the game, this skips the fire protection reduction for living entities; the fire
     * ticks only grow, for example 3 seconds give at least 60.
     */
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public int m_20094_() { return fireTicks; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_5833_() { return false; }

    /** Lang key entity.minecraft.CLASSNAME, e.g. Zombie. */
    @Override public Component m_5446_() { return Component.m_237115_("entity.minecraft." + getClass().getSimpleName().toLowerCase()); }
    @Override public void m_213846_(Component message) {}
}
