/*
 * Registers one creative tab in the cydera namespace that shows the mod's items. The icon and the
 * entry list are given as lambdas, so ModItems entries are resolved with get() only when the tab
 * is built, after item registration has run.
 */
package com.cydera.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTab {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "cydera");

    private ModCreativeTab() {}

    /**
     * The title is built from the itemGroup.cydera key, and the icon supplier makes a new stack of
     * the slot-machine item each time it is called.
     */
    public static final RegistryObject<CreativeModeTab> CASINO_TAB = TABS.register("casino", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.cydera"))
                    .m_257737_(() -> new ItemStack(ModItems.SLOT_MACHINE.get()))
                    .m_257501_((params, output) -> {
                        // Entries appear in the order of these lines, so the guide comes first
                        // even though ModItems declares it last. All seventeen items in ModItems
                        // are listed, and an item added there shows up in this tab only if a line
                        // is added here.
                        output.m_246326_(ModItems.CASINO_GUIDE.get());
                        output.m_246326_(ModItems.SLOT_MACHINE.get());
                        output.m_246326_(ModItems.ROULETTE_TABLE.get());
                        output.m_246326_(ModItems.CHINCHIRO_TABLE.get());
                        output.m_246326_(ModItems.BLACKJACK_TABLE.get());
                        output.m_246326_(ModItems.HIGHLOW_TABLE.get());
                        output.m_246326_(ModItems.MULTI_ROULETTE_TABLE.get());
                        output.m_246326_(ModItems.EXCHANGE_MACHINE.get());
                        output.m_246326_(ModItems.PRIZE_COUNTER.get());
                        output.m_246326_(ModItems.GUARD_CHARM.get());
                        output.m_246326_(ModItems.LIFESAVER_CHARM.get());
                        output.m_246326_(ModItems.IRON_WALL_PENDANT.get());
                        output.m_246326_(ModItems.REAPER_DICE.get());
                        output.m_246326_(ModItems.CASINO_KING_RING.get());
                        output.m_246326_(ModItems.GAMBLE_SWORD.get());
                        output.m_246326_(ModItems.MYSTERY_BOOK.get());
                        output.m_246326_(ModItems.WHIM_BOW.get());
                    })
                    .m_257652_());
}
