/*
 * Carries a position and a tag of firework explosions from the server to clients. encode writes x,
 * y and z as doubles and then the tag, and decode reads them back in the same order. On receipt,
 * the whole packet goes to ClientPacketHandler.onFireworks, which DistExecutor runs only on a
 * client.
 */
package com.cydera.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> nearby clients: fireworks of a celebration at x, y, z with the explosions tag. */
public class FireworksPacket {

    public final double x;
    public final double y;
    public final double z;
    public final CompoundTag tag;

    public FireworksPacket(double x, double y, double z, CompoundTag tag) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.tag = tag;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.m_130079_(tag);
    }

    public static FireworksPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the three reads fill x, y and z in the order
        // they were written.
        return new FireworksPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.m_130260_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.onFireworks(this));
    }
}
