// Stand-in of Minecraft 1.20.1 (not the real game): the sound device (plays nothing).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void m_120367_(SoundInstance sound) {
    }
}
