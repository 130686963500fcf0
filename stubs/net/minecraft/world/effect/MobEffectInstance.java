// Stand-in of Minecraft 1.20.1 (not the real game): an effect, its duration and zero-based amplifier.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect m_19544_, int m_19557_, int m_19564_) {}
