/*
 * Client-to-server request carrying a game type, block position, action code and bet, written and
 * read in that order; the ints and longs use variable-length encoding. handle ignores packets with
 * no sending player and otherwise passes the player and packet to GameServer.handleAction. No
 * value is checked here.
 */
package com.cydera.network;

import com.cydera.game.GameServer;
import com.cydera.game.GameType;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: an action in a game. */
public class GameActionPacket {

    public final GameType type;
    public final BlockPos pos;
    public final int action;
    public final long bet;

    public GameActionPacket(GameType type, BlockPos pos, int action, long bet) {
        this.type = type;
        this.pos = pos;
        this.action = action;
        this.bet = bet;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(type);
        buf.m_130064_(pos);
        buf.m_130130_(action);
        buf.m_130103_(bet);
    }

    public static GameActionPacket decode(FriendlyByteBuf buf) {
        return new GameActionPacket(buf.m_130066_(GameType.class), buf.m_130135_(),
                buf.m_130242_(), buf.m_130258_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;
        GameServer.handleAction(player, this);
    }
}
