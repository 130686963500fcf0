// Stand-in of Minecraft 1.20.1 (not the real game): who runs a command: a player or the console (level 4).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.Out;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;

    private CommandSourceStack(ServerPlayer player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player, player.f_8924_);
    }

    public static CommandSourceStack console(MinecraftServer server) {
        return new CommandSourceStack(null, server);
    }

    private String name() {
        return player == null ? "@console" : player.m_36316_().getName();
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean m_6761_(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    /** broadcastToOps: also "[NAME: text]" to the other ops online. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        if (player != null) player.m_213846_(text);
        else Out.line("[@console] " + text.getString());
        if (!broadcastToOps) return;
        // The game's sendCommandFeedback and logAdminCommands gamerules are not consulted here.
        for (ServerPlayer op : server.m_6846_().m_11314_())
            if (op != player && op.permissionLevel >= 2)
                op.m_213846_(Component.m_237113_("[" + name() + ": " + text.getString() + "]"));
    }

    public void m_81352_(Component message) {
        // Goes to the output, not to the player, unlike the game, which sends the source the error
        // in red.
        Out.line("[" + name() + " error] " + message.getString());
    }
}
