// Stand-in of Minecraft 1.20.1 (not the real game): a sound by its id (the stand-in plays nothing).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }
}
