/*
 * Client-to-server multiroulette action: block position, action code, bet code and amount, written
 * and read in that order. handle ignores packets with no sending player and otherwise forwards the
 * player and packet to MultiRouletteManager.handle. No value is checked here.
 */
package com.cydera.network;

import com.cydera.game.MultiRouletteManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: a multiroulette action. */
public class MultiRouletteActionPacket {

    public final BlockPos pos;
    public final int action;
    public final int code;
    public final long amount;

    public MultiRouletteActionPacket(BlockPos pos, int action, int code, long amount) {
        this.pos = pos;
        this.action = action;
        this.code = code;
        this.amount = amount;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130130_(action);
        buf.m_130130_(code);
        buf.m_130103_(amount);
    }

    public static MultiRouletteActionPacket decode(FriendlyByteBuf buf) {
        return new MultiRouletteActionPacket(buf.m_130135_(), buf.m_130242_(), buf.m_130242_(), buf.m_130258_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;
        MultiRouletteManager.handle(player, this);
    }
}
