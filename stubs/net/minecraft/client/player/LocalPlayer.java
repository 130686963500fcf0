// Stand-in of Minecraft 1.20.1 (not the real game): the local client's player, sharing its server player's inventory, mode and sneaking.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer self;

    public LocalPlayer(ClientLevel level, ServerPlayer self) {
        super(level, self.m_36316_(), self.m_150109_());
        this.self = self;
    }

    @Override public boolean m_6144_() { return self.m_6144_(); }
    @Override public boolean m_7500_() { return self.m_7500_(); }
    @Override public boolean m_5833_() { return self.m_5833_(); }
    @Override public void m_5661_(Component message, boolean actionBar) { self.m_5661_(message, actionBar); }
}
