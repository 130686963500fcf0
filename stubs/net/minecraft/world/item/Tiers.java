// Stand-in of Minecraft 1.20.1 (not the real game): the tool material the mod uses.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND;

    @Override public float m_6631_() { return 3.0F; }
}
