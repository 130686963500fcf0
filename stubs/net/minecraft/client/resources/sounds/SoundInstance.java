// Stand-in of Minecraft 1.20.1 (not the real game): a sound to play.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
