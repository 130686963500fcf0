package com.cydera.economy;

import com.cydera.CasinoConfig;
import com.cydera.network.BalanceSyncPacket;
import com.cydera.network.ModNetwork;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Server-side helpers for reading/changing balances and syncing them to the client. */
public final class Economy {
    private Economy() {}

    public static CasinoData data(ServerPlayer p) {
        // Fetched from the player's server on every call.
        return CasinoData.get(p.f_8924_);
    }

    public static long balance(ServerPlayer p) {
        return data(p).getBalance(p.m_20148_());
    }

    /** Takes {@code amount} from the player; false (and no change) if they can't afford it. */
    public static boolean withdraw(ServerPlayer p, long amount) {
        // A refused wager changes nothing, so no packet is sent.
        boolean ok = data(p).trySpend(p.m_20148_(), amount);
        if (ok) sync(p);
        return ok;
    }

    public static void deposit(ServerPlayer p, long amount) {
        // Zero or negative deposits are ignored, so deposit can never take money away.
        if (amount <= 0) return;
        data(p).add(p.m_20148_(), amount);
        sync(p);
    }

    /** Sends the player's current balance (and team state) to their client for display. */
    public static void sync(ServerPlayer p) {
        CasinoData d = data(p);
        CasinoData.Team t = d.teamOf(p.m_20148_());
        // An empty name and 0 stand for "no team". Bet limits travel with every sync so the client
        // follows current config.
        ModNetwork.sendTo(p, new BalanceSyncPacket(
                d.getBalance(p.m_20148_()),
                t == null ? "" : t.name,
                t == null ? 0L : t.balance,
                CasinoConfig.MIN_BET.get(),
                CasinoConfig.MAX_BET.get()));
    }

    /** Syncs every online member of a team. */
    public static void syncTeam(MinecraftServer server, CasinoData.Team t) {
        for (UUID id : t.members) {
            // Offline members are skipped. They receive fresh state from the sync on their next
            // login.
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if (p != null) sync(p);
        }
    }

    /**
     * Groups digits by the default locale, e.g. 1234567 becomes "1,234,567" with a comma
     * separator.
     */
    public static String fmt(long v) { return String.format("%,d", v); }
}
