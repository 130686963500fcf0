/*
 * Registers the exchange and prize menu types. IForgeMenuType.create turns each constructor
 * reference into a factory that also receives a network buffer, so both menus need a constructor
 * taking a window id, a player inventory and that buffer.
 */
package com.cydera.registry;

import com.cydera.menu.ExchangeMenu;
import com.cydera.menu.PrizeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "cydera");

    private ModMenus() {}

    public static final RegistryObject<MenuType<ExchangeMenu>> EXCHANGE =
            MENUS.register("exchange", () -> IForgeMenuType.create(ExchangeMenu::new));

    public static final RegistryObject<MenuType<PrizeMenu>> PRIZE =
            MENUS.register("prize", () -> IForgeMenuType.create(PrizeMenu::new));
}
