// Stand-in of Minecraft 1.20.1 (not the real game): the local client's view of a server level.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.Out;

public class ClientLevel extends Level {
    private final ServerLevel mirror;

    public ClientLevel(ServerLevel mirror) {
        super(mirror.m_46472_(), true);
        this.mirror = mirror;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return mirror.m_8055_(pos); }

    @Override
    public List<? extends Player> m_6907_() {
        // Only the local player is returned, where the game lists every player the client has
        // loaded, remote ones included.
        Player local = Minecraft.m_91087_().f_91074_;
        return local == null ? List.of() : List.of(local);
    }

    @Override
    public void m_7228_(double x, double y, double z, double dx, double dy, double dz, @Nullable CompoundTag explosions) {
        Out.line(String.format(Locale.ROOT, "[fireworks] %.1f %.1f %.1f %s", x, y, z, explosions));
    }
}
