/*
 * Carries one chat component from the server to a client. encode and decode write and read that
 * single component. On receipt, the packet is handed to ClientPacketHandler.onMessage, which
 * DistExecutor runs only on a client.
 */
package com.cydera.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: a game message (bet refused, not enough chips …) for the open screen. */
public class GameMessagePacket {

    public final Component message;

    public GameMessagePacket(Component message) {
        this.message = message;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130083_(message);
    }

    public static GameMessagePacket decode(FriendlyByteBuf buf) {
        return new GameMessagePacket(buf.m_130238_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.onMessage(this));
    }
}
