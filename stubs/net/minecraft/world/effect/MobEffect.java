// Stand-in of Minecraft 1.20.1 (not the real game): a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    public MobEffect(String id) { this.id = id; }

    public String m_19481_() { return "effect.minecraft." + id; }
}
