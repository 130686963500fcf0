// Stand-in of Minecraft 1.20.1 (not the real game): a block's sound set (sounds are a device here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType();
}
