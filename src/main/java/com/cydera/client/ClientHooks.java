/*
 * Opens the mod's client screens. openGuide shows the guide. openGame picks a game screen by
 * GameType and passes it the block position, so the screen knows which table it serves. Both fetch
 * the client instance and replace its current screen with the new one.
 */
package com.cydera.client;

import com.cydera.client.screen.BlackjackScreen;
import com.cydera.client.screen.ChinchiroScreen;
import com.cydera.client.screen.GuideScreen;
import com.cydera.client.screen.HighLowScreen;
import com.cydera.client.screen.MultiRouletteScreen;
import com.cydera.client.screen.RouletteScreen;
import com.cydera.client.screen.SlotScreen;
import com.cydera.game.GameType;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/** Client-only screen opening. Only touches client classes. */
public final class ClientHooks {
    private ClientHooks() {}

    public static void openGuide() {
        Minecraft.m_91087_().m_91152_(new GuideScreen());
    }

    public static void openGame(GameType type, BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        // A GameType constant with no case here falls through the switch and leaves the current
        // screen unchanged.
        switch (type) {
            case SLOT -> mc.m_91152_(new SlotScreen(pos));
            case ROULETTE -> mc.m_91152_(new RouletteScreen(pos));
            case CHINCHIRO -> mc.m_91152_(new ChinchiroScreen(pos));
            case BLACKJACK -> mc.m_91152_(new BlackjackScreen(pos));
            case HIGHLOW -> mc.m_91152_(new HighLowScreen(pos));
            case MULTI_ROULETTE -> mc.m_91152_(new MultiRouletteScreen(pos));
        }
    }
}
