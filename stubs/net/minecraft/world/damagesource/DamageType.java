// Stand-in of Minecraft 1.20.1 (not the real game): a kind of damage (tag element type).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
