/*
 * Client-side receivers for server packets: each one either stores values in ClientData or
 * forwards the packet to the open screen. State packets are ignored unless the current screen is
 * the matching casino or multiroulette screen, so a packet that arrives after its screen has
 * closed does nothing.
 */
package com.cydera.network;

import com.cydera.client.ClientData;
import com.cydera.client.screen.CasinoScreen;
import com.cydera.client.screen.MultiRouletteScreen;

import net.minecraft.client.Minecraft;

/**
 * Client-side packet handling, kept in a separate class so it is loaded only on the client.
 */
public final class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void onBalance(BalanceSyncPacket p) {
        ClientData.balance = p.balance;
        ClientData.team = p.team;
        ClientData.teamBalance = p.teamBalance;
        ClientData.minBet = p.minBet;
        ClientData.maxBet = p.maxBet;
    }

    public static void onMessage(GameMessagePacket p) {
        // The message is always recorded in ClientData; an open casino screen is then told to
        // refresh, and otherwise the text goes to the action bar if a player exists.
        ClientData.showMessage(p.message);
        if (Minecraft.m_91087_().f_91080_ instanceof CasinoScreen s) {
            s.onServerMessage();
        } else if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(p.message, true);
        }
    }

    public static void onState(GameStatePacket p) {
        // The screen's game type must also equal the packet's, so state for another game never
        // reaches it.
        if (Minecraft.m_91087_().f_91080_ instanceof CasinoScreen s && s.gameType() == p.type) {
            s.onState(p.data);
        }
    }

    public static void onMultiRoulette(MultiRouletteStatePacket p) {
        if (Minecraft.m_91087_().f_91080_ instanceof MultiRouletteScreen s && s.getPos().equals(p.pos)) {
            s.onMultiState(p);
        }
    }

    public static void onFireworks(FireworksPacket p) {
        Minecraft mc = Minecraft.m_91087_();
        // Fireworks need a loaded client level; with none, the packet is dropped.
        if (mc.f_91073_ != null) {
            mc.f_91073_.m_7228_(p.x, p.y, p.z, 0, 0, 0, p.tag);
        }
    }
}
