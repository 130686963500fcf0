/*
 * Client-to-server roulette spin: a block position plus a map from bet code to amount, sent as a
 * count followed by code and amount pairs. handle ignores packets with no sending player and
 * passes the player, position and bets to RouletteGame.spin.
 */
package com.cydera.network;

import com.cydera.game.RouletteGame;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: spin the wheel with these bets (code -> amount). */
public class RouletteSpinPacket {

    public final BlockPos pos;
    public final Map<Integer, Long> bets;

    public RouletteSpinPacket(BlockPos pos, Map<Integer, Long> bets) {
        this.pos = pos;
        this.bets = bets;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130130_(bets.size());
        for (var e : bets.entrySet()) {
            buf.m_130130_(e.getKey());
            buf.m_130103_(e.getValue());
        }
    }

    public static RouletteSpinPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        // At most 64 pairs are read, whatever count was declared.
        int n = Math.min(buf.m_130242_(), 64);
        Map<Integer, Long> bets = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            // amounts for a repeated code are summed rather than overwritten
            int code = buf.m_130242_();
            long amt = buf.m_130258_();
            // Example: pairs (5, 100) and (5, 50) decode to a single entry, 5 -> 150.
            bets.merge(code, amt, Long::sum);
        }
        return new RouletteSpinPacket(pos, bets);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;
        RouletteGame.spin(player, pos, bets);
    }
}
