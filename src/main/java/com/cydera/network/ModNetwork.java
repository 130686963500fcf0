/*
 * Builds the mod's single SimpleChannel and registers each packet type on it with its direction,
 * encoder, decoder and handler. sendTo and sendToServer wrap the channel's send calls. register
 * must run before any packet is sent. Each type's id is its place in registration order, so client
 * and server must register the same types in the same order.
 */
package com.cydera.network;

import com.cydera.CydeRa;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's one network channel: game state and messages to clients, game actions to the server. */
public final class ModNetwork {

    private static final String VERSION = "1";

    /**
     * The same equality test is used for both sides. A peer is accepted only if it reports exactly
     * "1", and any other version string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(CydeRa.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    private ModNetwork() {}

    public static void register() {
        // Ids follow registration order: BalanceSyncPacket is 0, GameMessagePacket 1, and so on up
        // to PrizeBuyPacket at 8. Inserting a type in the middle shifts every later id.
        int id = 0;
        // Server -> client
        CHANNEL.messageBuilder(BalanceSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(BalanceSyncPacket::encode).decoder(BalanceSyncPacket::decode)
                .consumerMainThread(BalanceSyncPacket::handle).add();
        // consumerMainThread runs each handle method on the game thread and marks the packet
        // handled, so the handlers need not do either themselves.
        CHANNEL.messageBuilder(GameMessagePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GameMessagePacket::encode).decoder(GameMessagePacket::decode)
                .consumerMainThread(GameMessagePacket::handle).add();
        CHANNEL.messageBuilder(GameStatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GameStatePacket::encode).decoder(GameStatePacket::decode)
                .consumerMainThread(GameStatePacket::handle).add();
        CHANNEL.messageBuilder(MultiRouletteStatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MultiRouletteStatePacket::encode).decoder(MultiRouletteStatePacket::decode)
                .consumerMainThread(MultiRouletteStatePacket::handle).add();
        CHANNEL.messageBuilder(FireworksPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FireworksPacket::encode).decoder(FireworksPacket::decode)
                .consumerMainThread(FireworksPacket::handle).add();
        // Client -> server
        CHANNEL.messageBuilder(GameActionPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(GameActionPacket::encode).decoder(GameActionPacket::decode)
                .consumerMainThread(GameActionPacket::handle).add();
        CHANNEL.messageBuilder(RouletteSpinPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RouletteSpinPacket::encode).decoder(RouletteSpinPacket::decode)
                .consumerMainThread(RouletteSpinPacket::handle).add();
        CHANNEL.messageBuilder(MultiRouletteActionPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MultiRouletteActionPacket::encode).decoder(MultiRouletteActionPacket::decode)
                .consumerMainThread(MultiRouletteActionPacket::handle).add();
        CHANNEL.messageBuilder(PrizeBuyPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PrizeBuyPacket::encode).decoder(PrizeBuyPacket::decode)
                .consumerMainThread(PrizeBuyPacket::handle).add();
    }

    public static <MSG> void sendTo(ServerPlayer player, MSG msg) {
        // The PLAYER target delivers to that one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static <MSG> void sendToServer(MSG msg) {
        CHANNEL.sendToServer(msg);
    }
}
