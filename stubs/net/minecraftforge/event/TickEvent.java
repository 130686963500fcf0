// Stand-in of Forge 47 (not the real game): tick events.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        /**
         * Unlike Forge, the server is not kept.
         */
        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
        }
    }
}
