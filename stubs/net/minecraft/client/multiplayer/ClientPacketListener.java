// Stand-in of Minecraft 1.20.1 (not the real game): the client's connection (present while a local player exists).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
