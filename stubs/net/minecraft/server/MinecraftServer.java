// Stand-in of Minecraft 1.20.1 (not the real game): the integrated server with one level, the overworld.
package net.minecraft.server;

import java.nio.file.Path;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A server with only the overworld, so m_129880_ gives null for the nether and the end, which
 * Minecraft has; tickServer only counts the tick and posts the two ServerTickEvents.
 */
public class MinecraftServer {
    private final Path gameDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        overworld = new ServerLevel(this, Level.f_46428_);
    }

    /** Stand-in glue: gameDir/world. */
    public Path worldDir() { return gameDir.resolve("world"); }

    /** Stand-in glue: one server tick. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Stand-in glue: writes every dirty SavedData. */
    public void saveAll() { overworld.m_8895_().save(); }

    public ServerLevel m_129783_() { return overworld; }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return dimension == Level.f_46428_ ? overworld : null;
    }

    public int m_129921_() { return tickCount; }

    public PlayerList m_6846_() { return playerList; }
}
