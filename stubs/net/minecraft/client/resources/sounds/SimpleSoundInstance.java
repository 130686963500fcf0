// Stand-in of Minecraft 1.20.1 (not the real game): a UI sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float pitch) implements SoundInstance {
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, pitch); }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) { return m_119752_(sound.m_203334_(), pitch); }
}
