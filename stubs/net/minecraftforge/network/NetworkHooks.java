// Stand-in of Forge 47 (not the real Forge): opens a menu on the server and, for the local player, its screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.Sides;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer sp, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer lp = sp == Sides.local ? mc.f_91074_ : null;
        if (lp != null) mc.m_91152_(null);
        MultiPlayerGameMode.close(sp);
        // One counter is shared by all players here, running 1 to 100 and back to 1; the game
        // keeps one per player.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, sp.m_150109_(), sp);
        if (menu == null) return;
        sp.f_36096_ = menu;
        if (lp == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        AbstractContainerMenu client = menu.m_6772_().create(containerCounter, lp.m_150109_(), buf);
        Screen screen = MenuScreens.create(client, lp.m_150109_(), provider.m_5446_());
        if (screen == null) return;
        lp.f_36096_ = client;
        mc.m_91152_(screen);
    }
}
