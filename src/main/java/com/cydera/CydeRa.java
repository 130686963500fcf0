/*
 * Entry point the mod loader constructs once. Using the mod event bus, it registers the block,
 * item, menu and creative-tab registers, then the server config spec, then the network channel.
 */
package com.cydera;

import com.cydera.network.ModNetwork;
import com.cydera.registry.ModBlocks;
import com.cydera.registry.ModCreativeTab;
import com.cydera.registry.ModItems;
import com.cydera.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(CydeRa.MODID)
public class CydeRa {

    public static final String MODID = "cydera";
    /**
     * Shared logger. CasinoConfig uses it to warn about config lines it skips.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public CydeRa() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModMenus.MENUS.register(bus);
        ModCreativeTab.TABS.register(bus);

        // Server config: balances, bets, shop contents, table settings, jackpot and accessories.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CasinoConfig.SPEC);

        ModNetwork.register();
    }
}
