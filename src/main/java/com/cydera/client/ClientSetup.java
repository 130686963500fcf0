/*
 * Registers client-only visuals on two Forge event buses. The mod-bus handlers register the
 * exchange and prize menu screens, two model properties that drive the WHIM_BOW pull animation,
 * and a tint for the bow's first texture layer. A game-bus handler adds exchange rates to item
 * tooltips, but only while an ExchangeScreen is the open screen. No state is kept; each handler
 * reads the client or its event when it fires.
 */
package com.cydera.client;

import com.cydera.client.screen.ExchangeScreen;
import com.cydera.client.screen.PrizeScreen;
import com.cydera.menu.ExchangeMenu;
import com.cydera.registry.ModItems;
import com.cydera.registry.ModMenus;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only registrations (screens + item extensions). Client-dist event bus only. */
public final class ClientSetup {
    private ClientSetup() {}

    @Mod.EventBusSubscriber(modid = "cydera", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class ModBusEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The registrations are queued through enqueueWork so they run on the main thread
            // rather than the parallel setup thread.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(ModMenus.EXCHANGE.get(),
                        (menu, inv, title) -> new ExchangeScreen(menu, inv, title));
                MenuScreens.m_96206_(ModMenus.PRIZE.get(),
                        (menu, inv, title) -> new PrizeScreen(menu, inv, title));

                // Bow pull animation (vanilla-style model properties): draw progress + pulling flag.
                ItemProperties.register(ModItems.WHIM_BOW.get(), new ResourceLocation("pull"),
                        (stack, level, entity, seed) -> {
                            // Returns 0 unless a living entity is currently using this exact
                            // stack, so a bow that is merely held or shown in an inventory stays
                            // on its rest frame.
                            if (entity == null || entity.m_21211_() != stack) return 0.0F;
                            // The difference of the two tick counts divided by 20: a difference of
                            // 10 gives 0.5 and 20 gives 1.0, and the result is not clamped.
                            return (stack.m_41779_() - entity.m_21212_()) / 20.0F;
                        });
                ItemProperties.register(ModItems.WHIM_BOW.get(), new ResourceLocation("pulling"),
                        (stack, level, entity, seed) -> entity != null && entity.m_6117_()
                                && entity.m_21211_() == stack ? 1.0F : 0.0F);
            });
        }
    }

    @Mod.EventBusSubscriber(modid = "cydera", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class ColorEvents {
        @SubscribeEvent
        public static void onItemColors(RegisterColorHandlersEvent.Item event) {
            // Bow tint: layer 0 is colored, other layers stay untinted.
            event.register((stack, layer) -> layer == 0 ? 0xC99BFF : -1, ModItems.WHIM_BOW.get());
        }
    }

    /** Shows each item's exchange rate in its tooltip while the exchange screen is open. */
    @Mod.EventBusSubscriber(modid = "cydera", value = Dist.CLIENT)
    public static final class ForgeBusEvents {
        @SubscribeEvent
        public static void onTooltip(ItemTooltipEvent event) {
            // Returns at once unless the open screen is an ExchangeScreen, so tooltips shown
            // anywhere else are left untouched.
            if (!(Minecraft.m_91087_().f_91080_ instanceof ExchangeScreen s)) return;
            ExchangeMenu menu = s.m_6262_();
            Long rate = menu.getRates().get(event.getItemStack().m_41720_());
            // Items missing from the menu's rate map get no extra line.
            if (rate == null) return;
            // %,d groups digits with the default locale's separator, so a rate of 12500 shows as
            // 12,500 in an English locale.
            event.getToolTip().add(Component
                    .m_237110_("cydera.gui.rate", String.format("%,d", rate))
                    .m_130940_(ChatFormatting.GOLD));
        }
    }
}
