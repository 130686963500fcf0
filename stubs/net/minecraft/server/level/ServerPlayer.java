// Stand-in of Minecraft 1.20.1 (not the real game): the server's side of a player; its messages are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** Glue: 0, 4 after "op NAME". */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile, null);
        f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override public void m_213846_(Component message) { m_5661_(message, false); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        standin.Out.line("[" + m_36316_().getName() + (actionBar ? " actionbar] " : "] ") + message.getString());
    }
}
