// Stand-in of Minecraft 1.20.1 (not the real game): the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /**
     * Only players receive the message here, while the real list also sends it to the server
     * console.
     */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : players) {
            if (overlay) p.m_5661_(message, true);
            else p.m_213846_(message);
        }
    }

    /** Stand-in glue: logs a player in. */
    public void add(ServerPlayer player) { players.add(player); }

    /** Stand-in glue: logs a player out. */
    public void remove(ServerPlayer player) { players.remove(player); }
}
