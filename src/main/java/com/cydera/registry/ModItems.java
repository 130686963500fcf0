/*
 * Registers all seventeen of the mod's items under the cydera namespace. Eight are BlockItems
 * wrapping the ModBlocks entries of the same name, five are AccessoryItem instances made by one
 * helper and differing only in rarity, foil flag and effect list, and the remaining four use their
 * own item classes. Each item is built by a supplier when the register runs, so the RegistryObject
 * fields hold nothing usable before then.
 */
package com.cydera.registry;

import com.cydera.item.AccessoryItem;
import com.cydera.item.GambleSwordItem;
import com.cydera.item.GuideBookItem;
import com.cydera.item.MysteryBookItem;
import com.cydera.item.WhimBowItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All item registrations.
 */
public final class ModItems {

    /**
     * Like the block register, this one does nothing until attached to the mod event bus;
     * ModCreativeTab reads its entries later.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "cydera");

    private ModItems() {}

    private static RegistryObject<Item> blockItem(String name,
                                                  RegistryObject<Block> block) {
        // block.get() sits inside the supplier so it runs during item registration, which Forge
        // performs after blocks; calling it while this class loads would fail because the block is
        // not yet registered.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    // --- Casino devices (block-items) ---
    public static final RegistryObject<Item> SLOT_MACHINE =
            blockItem("slot_machine", ModBlocks.SLOT_MACHINE);
    public static final RegistryObject<Item> ROULETTE_TABLE =
            blockItem("roulette_table", ModBlocks.ROULETTE_TABLE);
    public static final RegistryObject<Item> CHINCHIRO_TABLE =
            blockItem("chinchiro_table", ModBlocks.CHINCHIRO_TABLE);
    public static final RegistryObject<Item> BLACKJACK_TABLE =
            blockItem("blackjack_table", ModBlocks.BLACKJACK_TABLE);
    public static final RegistryObject<Item> HIGHLOW_TABLE =
            blockItem("highlow_table", ModBlocks.HIGHLOW_TABLE);
    public static final RegistryObject<Item> MULTI_ROULETTE_TABLE =
            blockItem("multi_roulette_table", ModBlocks.MULTI_ROULETTE_TABLE);
    public static final RegistryObject<Item> EXCHANGE_MACHINE =
            blockItem("exchange_machine", ModBlocks.EXCHANGE_MACHINE);
    public static final RegistryObject<Item> PRIZE_COUNTER =
            blockItem("prize_counter", ModBlocks.PRIZE_COUNTER);

    // --- Accessories ---
    private static RegistryObject<Item> accessory(String name, Rarity rarity, boolean foil,
                                                  AccessoryItem.Effect... effects) {
        // Every accessory gets the same property chain with only the rarity varying, and the foil
        // flag and effects are passed straight to the AccessoryItem constructor.
        return ITEMS.register(name, () -> new AccessoryItem(
                new Item.Properties().m_41487_(1).m_41497_(rarity).m_41486_(),
                foil, effects));
    }

    /**
     * The first four accessories each carry a single, distinct effect.
     */
    public static final RegistryObject<Item> GUARD_CHARM =
            accessory("guard_charm", Rarity.UNCOMMON, false, AccessoryItem.Effect.NULLIFY);
    public static final RegistryObject<Item> LIFESAVER_CHARM =
            accessory("lifesaver_charm", Rarity.RARE, false, AccessoryItem.Effect.LETHAL_NULLIFY);
    public static final RegistryObject<Item> IRON_WALL_PENDANT =
            accessory("iron_wall_pendant", Rarity.UNCOMMON, false, AccessoryItem.Effect.ABSORPTION);
    public static final RegistryObject<Item> REAPER_DICE =
            accessory("reaper_dice", Rarity.EPIC, false, AccessoryItem.Effect.INSTAKILL);
    /**
     * This is the only accessory with foil set and the only one holding more than one effect: it
     * lists all four effects that the others carry one each.
     */
    public static final RegistryObject<Item> CASINO_KING_RING =
            accessory("casino_king_ring", Rarity.EPIC, true,
                    AccessoryItem.Effect.NULLIFY, AccessoryItem.Effect.LETHAL_NULLIFY,
                    AccessoryItem.Effect.ABSORPTION, AccessoryItem.Effect.INSTAKILL);

    // --- Combat items ---
    public static final RegistryObject<Item> GAMBLE_SWORD =
            ITEMS.register("gamble_sword", () ->
                    new GambleSwordItem(
                            new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * The sword, book and bow skip the accessory helper and build their own properties, sharing
     * only the rarity call with the accessories.
     */
    public static final RegistryObject<Item> MYSTERY_BOOK =
            ITEMS.register("mystery_book", () ->
                    new MysteryBookItem(
                            new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> WHIM_BOW =
            ITEMS.register("whim_bow", () ->
                    new WhimBowItem(
                            new Item.Properties().m_41503_(500).m_41497_(Rarity.RARE)));

    // --- Guidebook ---
    public static final RegistryObject<Item> CASINO_GUIDE =
            ITEMS.register("casino_guide", () ->
                    new GuideBookItem(
                            new Item.Properties().m_41487_(1)));
}
