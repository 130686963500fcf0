// Stand-in of Forge 47 (not the real game): the context a message is handled in.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** Null for server-to-client messages. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
