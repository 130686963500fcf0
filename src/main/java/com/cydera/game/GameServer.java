/*
 * Receives game actions and routes them: handleAction checks that the player is at a table block
 * for the packet's game, records that block's position for later celebration placement, and
 * dispatches by game type. ROULETTE and MULTI_ROULETTE fall to the empty default. The games share
 * the RANDOM source, the bet check and the two send helpers, which deliver a chat message or a
 * game-state array.
 */
package com.cydera.game;

import com.cydera.CasinoConfig;
import com.cydera.economy.Economy;
import com.cydera.network.GameActionPacket;
import com.cydera.network.GameMessagePacket;
import com.cydera.network.GameStatePacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * Server-side game dispatch and shared helpers.
 */
public final class GameServer {

    /**
     * Shared by the blackjack shuffle and the chinchiro dice rolls.
     */
    public static final RandomSource RANDOM = RandomSource.m_216327_();

    /** Last table block per player, used to place celebrations. */
    private static final java.util.Map<java.util.UUID, net.minecraft.core.BlockPos> TABLE_POS =
            new java.util.HashMap<>();

    public static net.minecraft.core.BlockPos tablePos(ServerPlayer player) {
        return TABLE_POS.get(player.m_20148_());
    }

    public static void setTablePos(ServerPlayer player, net.minecraft.core.BlockPos pos) {
        TABLE_POS.put(player.m_20148_(), pos.m_7949_());
    }

    private GameServer() {}

    public static void handleAction(ServerPlayer player, GameActionPacket p) {
        // A failed check drops the action silently, and the table position is recorded only after
        // it passes.
        if (!checkTable(player, p.pos, p.type)) return;
        setTablePos(player, p.pos);
        switch (p.type) {
            case SLOT -> SlotGame.action(player, p.action, p.bet);
            case CHINCHIRO -> ChinchiroGame.play(player, p.bet);
            case BLACKJACK -> BlackjackGame.action(player, p.action, p.bet);
            case HIGHLOW -> HighLowGame.action(player, p.action, p.bet);
            default -> { }
        }
    }

    /** Player is not spectating, is near a loaded game block, and the block hosts the given game. */
    public static boolean checkTable(ServerPlayer player, net.minecraft.core.BlockPos pos, GameType type) {
        if (player.m_5833_()) return false;
        if (player.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(pos)) > 64.0) return false;
        if (!player.m_9236_().m_46749_(pos)) return false;
        var block = player.m_9236_().m_8055_(pos).m_60734_();
        return block instanceof com.cydera.block.GameBlock gb && gb.getGameType() == type;
    }

    /** Validate the declared bet against config limits and balance. */
    public static boolean checkBet(ServerPlayer player, long bet) {
        long min = CasinoConfig.MIN_BET.get();
        long max = CasinoConfig.MAX_BET.get();
        // The limits are inclusive. The balance check only confirms the stake is available, and
        // the caller still has to withdraw it.
        if (bet < min || bet > max) {
            message(player, Component.m_237110_("cydera.msg.bet_range", Economy.fmt(min), Economy.fmt(max)));
            return false;
        }
        if (Economy.balance(player) < bet) {
            message(player, Component.m_237115_("cydera.msg.not_enough"));
            return false;
        }
        return true;
    }

    public static void message(ServerPlayer player, Component msg) {
        com.cydera.network.ModNetwork.sendTo(player, new GameMessagePacket(msg));
    }

    public static void state(ServerPlayer player, GameType type, long[] data) {
        com.cydera.network.ModNetwork.sendTo(player, new GameStatePacket(type, data));
    }
}
