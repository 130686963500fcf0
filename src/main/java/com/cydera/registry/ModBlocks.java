/*
 * Registers the mod's eight blocks under the cydera namespace through one deferred register, each
 * built lazily by a supplier that calls props with a map colour. Five are GameBlock instances told
 * apart only by their GameType, and the other three use their own block classes. The
 * RegistryObject fields hold nothing usable until the register has run, so get() on them is only
 * valid afterwards.
 */
package com.cydera.registry;

import com.cydera.block.ExchangeMachineBlock;
import com.cydera.block.GameBlock;
import com.cydera.block.MultiRouletteBlock;
import com.cydera.block.PrizeCounterBlock;
import com.cydera.game.GameType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All block registrations. Every casino block shares the same properties,
 * differing only in map colour.
 */
public final class ModBlocks {

    /**
     * Nothing is registered until this register is attached to the mod event bus; the suppliers
     * below run at that point, not when this class loads.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "cydera");

    private ModBlocks() {}

    /**
     * Builds a fresh property set on each call, so every block gets its own instance and only the
     * colour argument differs between blocks.
     */
    private static BlockBehaviour.Properties props(MapColor color) {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(color)
                .m_60913_(2.5F, 1200.0F)          // high blast resistance
                .m_60918_(SoundType.f_56743_)
                .m_60955_();                      // non-full models: no occlusion
    }

    /**
     * ModItems reuses each of these registry names for the matching block's item, so renaming one
     * here means renaming it there too.
     */
    public static final RegistryObject<Block> SLOT_MACHINE = BLOCKS.register("slot_machine",
            () -> new GameBlock(GameType.SLOT, props(MapColor.f_283913_)));

    public static final RegistryObject<Block> ROULETTE_TABLE = BLOCKS.register("roulette_table",
            () -> new GameBlock(GameType.ROULETTE, props(MapColor.f_283784_)));

    public static final RegistryObject<Block> CHINCHIRO_TABLE = BLOCKS.register("chinchiro_table",
            () -> new GameBlock(GameType.CHINCHIRO, props(MapColor.f_283825_)));

    public static final RegistryObject<Block> BLACKJACK_TABLE = BLOCKS.register("blackjack_table",
            () -> new GameBlock(GameType.BLACKJACK, props(MapColor.f_283784_)));

    public static final RegistryObject<Block> HIGHLOW_TABLE = BLOCKS.register("highlow_table",
            () -> new GameBlock(GameType.HIGHLOW, props(MapColor.f_283743_)));

    /**
     * Colour does not tell block types apart: the roulette and blackjack tables share one, as do
     * the multi-roulette table and exchange machine.
     */
    public static final RegistryObject<Block> MULTI_ROULETTE_TABLE = BLOCKS.register("multi_roulette_table",
            () -> new MultiRouletteBlock(props(MapColor.f_283757_)));

    public static final RegistryObject<Block> EXCHANGE_MACHINE = BLOCKS.register("exchange_machine",
            () -> new ExchangeMachineBlock(props(MapColor.f_283757_)));

    public static final RegistryObject<Block> PRIZE_COUNTER = BLOCKS.register("prize_counter",
            () -> new PrizeCounterBlock(props(MapColor.f_283889_)));
}
