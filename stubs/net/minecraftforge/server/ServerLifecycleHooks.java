// Stand-in of Forge 47 (not the real game): access to the running server.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import standin.Sides;

public final class ServerLifecycleHooks {
    private ServerLifecycleHooks() {}

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return Sides.server;
    }
}
