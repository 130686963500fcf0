// Stand-in of the Minecraft/Forge host (not the real game): who plays the server and the local client.
package standin;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The one running server and the server-side player whose client this JVM runs. */
public final class Sides {
    private Sides() {}

    /** The running server, null before the start and after the stop. */
    public static MinecraftServer server;
    /** The first player to join: their client (Minecraft.m_91087_()) holds the screens. Null when none. */
    public static ServerPlayer local;
}
