// Stand-in of Minecraft 1.20.1 (not the real game): what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
