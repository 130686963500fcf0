/*
 * Draws a label under the crosshair while the player aims at a CasinoBlock. The label holds the
 * block's name and a use hint. A third setting hint is added for GameBlock or MultiRouletteBlock
 * when an extra player check passes. The overlay is registered once above the vanilla crosshair
 * layer and re-checks everything on each frame. It draws nothing after any of the early returns
 * below.
 */
package com.cydera.client;

import com.cydera.block.CasinoBlock;
import com.cydera.block.GameBlock;
import com.cydera.block.MultiRouletteBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Shows a small label below the crosshair for whichever casino block the player is looking at. */
@Mod.EventBusSubscriber(modid = "cydera", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class LookLabelOverlay {
    private LookLabelOverlay() {}

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.CROSSHAIR.id(), "table_label",
                (gui, g, partialTick, width, height) -> {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91080_ != null || mc.f_91066_.f_92062_ || mc.f_91073_ == null) return;
                    HitResult hitResult = mc.f_91077_;
                    // A BlockHitResult can still carry a type other than BLOCK, so both the class
                    // and the type are checked.
                    if (!(hitResult instanceof BlockHitResult hit)
                            || hit.m_6662_() != HitResult.Type.BLOCK) return;
                    BlockState state = mc.f_91073_.m_8055_(hit.m_82425_());
                    if (!(state.m_60734_() instanceof CasinoBlock)) return;
                    Font font = mc.f_91062_;
                    Component name = state.m_60734_().m_49954_();
                    Component hint = Component.m_237115_("cydera.gui.use_hint");
                    boolean settingHint = mc.f_91074_ != null && mc.f_91074_.m_7500_()
                            && (state.m_60734_() instanceof GameBlock
                                || state.m_60734_() instanceof MultiRouletteBlock);
                    Component setting = Component.m_237115_("cydera.gui.setting_hint");
                    // The box is 8 px wider than its longest line. For example, a 60 px name and
                    // an 80 px hint give w = 88, so the box spans x-44 to x+44 around the screen
                    // centre.
                    int w = Math.max(font.m_92852_(name), font.m_92852_(hint)) + 8;
                    if (settingHint) w = Math.max(w, font.m_92852_(setting) + 8);
                    int x = width / 2;
                    int y = height / 2 + 10;
                    // Each line takes 10 px starting at y, so the backdrop runs from y-2 to y+20
                    // for two lines, or to y+30 when the setting line is added.
                    g.m_280509_(x - w / 2, y - 2, x + w / 2, y + (settingHint ? 30 : 20), 0x90000000);
                    g.m_280653_(font, name, x, y, 0xFFFFD54F);
                    g.m_280653_(font, hint, x, y + 10, 0xFFCCCCCC);
                    if (settingHint) g.m_280653_(font, setting, x, y + 20, 0xFF80D8FF);
                });
    }
}
