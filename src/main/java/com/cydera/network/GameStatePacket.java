/*
 * Server-to-client game state: a game type plus an array of longs whose meaning depends on that
 * type. On the client, ClientPacketHandler.onState passes it to a CasinoScreen only when the
 * screen is for the same game type.
 */
package com.cydera.network;

import com.cydera.game.GameType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client: state of a game. The server fills the screen's
 * long[]; the client (CasinoScreen) renders accordingly.
 */
public class GameStatePacket {

    public final GameType type;
    public final long[] data;

    public GameStatePacket(GameType type, long[] data) {
        this.type = type;
        this.data = data;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(type);
        // The length is written before the values so decode can size the array.
        buf.m_130130_(data.length);
        for (long l : data) buf.m_130103_(l);
    }

    public static GameStatePacket decode(FriendlyByteBuf buf) {
        GameType type = buf.m_130066_(GameType.class);
        // The array is capped at 1024 entries, so a large declared length cannot force a huge
        // allocation.
        int n = Math.min(buf.m_130242_(), 1024);
        long[] data = new long[n];
        for (int i = 0; i < n; i++) data[i] = buf.m_130258_();
        return new GameStatePacket(type, data);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.onState(this));
    }
}
