/*
 * Client-to-server purchase request naming a menu id, a prize index and a count. The server acts
 * only if the sender's open menu is a PrizeMenu with that same id that is still usable, so a
 * packet meant for a closed or different menu does nothing. Range checks on index and count happen
 * in PrizeMenu.buy.
 */
package com.cydera.network;

import com.cydera.menu.PrizeMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: buy {@code count} of prize {@code index}. */
public class PrizeBuyPacket {

    public final int containerId;
    public final int index;
    public final int count;

    public PrizeBuyPacket(int containerId, int index, int count) {
        this.containerId = containerId;
        this.index = index;
        this.count = count;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(containerId);
        buf.m_130130_(index);
        buf.m_130130_(count);
    }

    public static PrizeBuyPacket decode(FriendlyByteBuf buf) {
        return new PrizeBuyPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer p = ctx.get().getSender();
        if (p == null) return;
        // Matching the container id ties the request to the menu instance the client had open.
        if (p.f_36096_ instanceof PrizeMenu menu && menu.f_38840_ == containerId
                && menu.m_6875_(p)) {
            menu.buy(p, index, count);
        }
    }
}
