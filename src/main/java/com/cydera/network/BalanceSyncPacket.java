/*
 * Server-to-client snapshot of a player's balance, team name, team balance and bet limits. encode
 * and decode must keep the same field order, and the team string is limited to 64 characters on
 * both sides. handle passes the packet to ClientPacketHandler only on the client, so client-only
 * classes are never touched on a dedicated server.
 */
package com.cydera.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: own balance, team balance, stake limits. */
public class BalanceSyncPacket {

    public final long balance;
    public final String team;
    public final long teamBalance;
    public final long minBet;
    public final long maxBet;

    public BalanceSyncPacket(long balance, String team, long teamBalance, long minBet, long maxBet) {
        this.balance = balance;
        this.team = team;
        this.teamBalance = teamBalance;
        this.minBet = minBet;
        this.maxBet = maxBet;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130103_(balance);
        // The 64 limit matches the read limit in decode; a longer team name fails to encode rather
        // than being cut short.
        buf.m_130072_(team, 64);
        buf.m_130103_(teamBalance);
        buf.m_130103_(minBet);
        buf.m_130103_(maxBet);
    }

    public static BalanceSyncPacket decode(FriendlyByteBuf buf) {
        return new BalanceSyncPacket(buf.m_130258_(), buf.m_130136_(64), buf.m_130258_(),
                buf.m_130258_(), buf.m_130258_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.onBalance(this));
    }
}
