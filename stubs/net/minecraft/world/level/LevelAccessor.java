// Stand-in of Minecraft 1.20.1 (not the real game): a level that can play sounds and knows its server.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, EntityGetter {
    /** Sounds are a device in the stand-in: nothing to hear. */
    default void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Null here; ServerLevel gives its server. */
    @Nullable
    default MinecraftServer m_7654_() {
        return null;
    }
}
