// Stand-in of Minecraft 1.20.1 (not the real game): a server-side level.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        // Every dimension shares the server's worldDir()/data here, while the real game gives
        // dimensions other than the overworld their own data folders.
        this.dataStorage = new DimensionDataStorage(server.worldDir().resolve("data").toFile());
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public List<ServerPlayer> m_6907_() {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_9236_() == this).toList();
    }
}
