// Stand-in of Minecraft 1.20.1 (not the real game): the client's menu actions, run on the server menu then synced.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.Sides;

public class MultiPlayerGameMode {
    /** The local player's open server menu if it has that id and is still valid, else null. */
    private static AbstractContainerMenu serverMenu(int containerId) {
        ServerPlayer sp = Sides.local;
        if (sp == null || sp.f_36096_.f_38840_ != containerId || sp.m_5833_() || !sp.f_36096_.m_6875_(sp)) return null;
        return sp.f_36096_;
    }

    private static void sync() {
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        if (lp != null && Sides.local != null) Sides.local.f_36096_.copyTo(lp.f_36096_);
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        // Runs on the server menu at once, where the game sends a packet that is handled later.
        if (menu != null) menu.m_6366_(Sides.local, buttonId);
        sync();
    }

    /** Glue: a click on a slot of the open menu (quickMove = shift-click). */
    public void clickSlot(int containerId, int slotIndex, boolean quickMove) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && slotIndex >= 0 && slotIndex < menu.f_38839_.size()) menu.clicked(slotIndex, quickMove, Sides.local);
        sync();
    }

    /** Glue: closes the local player's open menu on both sides. */
    public void closeContainer() {
        close(Minecraft.m_91087_().f_91074_);
        close(Sides.local);
    }

    /** Glue: removed on the player's open menu; the inventory menu is open again. */
    public static void close(Player player) {
        if (player == null || player.f_36096_ == player.f_36095_) return;
        player.f_36096_.m_6877_(player);
        player.f_36096_ = player.f_36095_;
    }
}
