/*
 * Declares the mod's server config and turns its entries into data the game code uses. A static
 * initializer builds one ForgeConfigSpec with a builder, grouping values into sections with
 * push/pop. It stores a typed handle for each value in a public static field, and other code reads
 * these handles with get(). Two helpers parse the string lists for the Exchange Machine and the
 * Prize Counter into typed data. They resolve item IDs through the Forge item registry and drop
 * entries that do not parse, so a bad line never stops the rest of the list from loading.
 */
package com.cydera;

import com.cydera.game.TableSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Server config of the casino: economy, bet limits, the item shops, tables, jackpot and accessories.
 */
public final class CasinoConfig {

    /**
     * Assigned last in the static block, after every value is defined, and registered as the
     * SERVER config by the mod constructor.
     */
    public static final ForgeConfigSpec SPEC;

    // --- economy and games ---
    public static final ForgeConfigSpec.LongValue STARTING_BALANCE;
    public static final ForgeConfigSpec.LongValue MIN_BET;
    public static final ForgeConfigSpec.LongValue MAX_BET;
    public static final ForgeConfigSpec.BooleanValue MEMBERS_CAN_WITHDRAW;

    // --- exchange ---
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCHANGE_RATES;

    // --- prizes ---
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRIZES;

    /**
     * Its allowed range comes from TableSettings.MIN and MAX, so a saved value outside that range
     * is corrected to the default on load.
     */
    public static final ForgeConfigSpec.IntValue DEFAULT_SETTING;

    // --- progressive jackpot and celebration ---
    public static final ForgeConfigSpec.BooleanValue JACKPOT_ENABLED;
    public static final ForgeConfigSpec.LongValue JACKPOT_SEED;
    public static final ForgeConfigSpec.DoubleValue JACKPOT_CONTRIBUTION;
    /**
     * The lower bound of 100 limits how small the divisor in bet / odds can get.
     */
    public static final ForgeConfigSpec.LongValue JACKPOT_ODDS;
    public static final ForgeConfigSpec.BooleanValue CELEBRATE_FIREWORKS;
    public static final ForgeConfigSpec.BooleanValue CELEBRATE_BROADCAST;

    // --- accessory effects ---
    public static final ForgeConfigSpec.DoubleValue NULLIFY_CHANCE;
    public static final ForgeConfigSpec.DoubleValue LETHAL_NULLIFY_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ABSORPTION_CHANCE;
    public static final ForgeConfigSpec.IntValue ABSORPTION_LEVEL;
    public static final ForgeConfigSpec.IntValue ABSORPTION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue INSTAKILL_CHANCE;
    public static final ForgeConfigSpec.BooleanValue INSTAKILL_PLAYERS;

    static {
        // Every push below is matched by a pop before the next section starts. Each section
        // becomes a nested table in the config file, and build() needs the builder back at the top
        // level.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("economy");
        // The long literals (100L and so on) select the LongValue overload of defineInRange, which
        // matches the field types.
        STARTING_BALANCE = b.comment("Chips given to a player the first time they join.")
                .defineInRange("startingBalance", 100L, 0, Long.MAX_VALUE);
        MEMBERS_CAN_WITHDRAW = b.comment("If false, only the team owner can withdraw from the team account.")
                .define("membersCanWithdraw", true);
        b.pop();

        b.push("games");
        MIN_BET = b.comment("Minimum bet per game.").defineInRange("minBet", 1L, 1, Long.MAX_VALUE);
        MAX_BET = b.comment("Maximum bet per game (per spot for roulette).")
                .defineInRange("maxBet", 100_000L, 1, Long.MAX_VALUE);
        b.pop();

        b.push("exchange");
        // The validator only checks that each element is a String. The "item=chips" format is
        // checked later by exchangeRates(), which skips bad lines.
        EXCHANGE_RATES = b.comment("Items that the Exchange Machine accepts. Format: \"namespace:item=chipsPerItem\"")
                .defineList("rates", List.of(
                        "minecraft:coal=1",
                        "minecraft:copper_ingot=1",
                        "minecraft:redstone=1",
                        "minecraft:lapis_lazuli=2",
                        "minecraft:quartz=2",
                        "minecraft:amethyst_shard=2",
                        "minecraft:iron_ingot=5",
                        "minecraft:gold_ingot=10",
                        "minecraft:emerald=20",
                        "minecraft:diamond=50",
                        "minecraft:netherite_ingot=500"
                ), e -> e instanceof String);
        b.pop();

        b.push("prizes");
        // As with rates, the format and the 100-entry cap are enforced in prizes(), not by this
        // validator.
        PRIZES = b.comment("Prizes at the Prize Counter. Format: \"namespace:item*count=price\" (\"*count\" is optional). Max 100 entries.")
                .defineList("prizes", List.of(
                        "minecraft:diamond*1=80",
                        "minecraft:emerald*4=100",
                        "minecraft:experience_bottle*16=200",
                        "minecraft:ender_pearl*16=300",
                        "minecraft:golden_apple*1=150",
                        "minecraft:name_tag*1=100",
                        "minecraft:saddle*1=150",
                        "minecraft:netherite_ingot*1=1000",
                        "minecraft:totem_of_undying*1=3000",
                        "minecraft:music_disc_pigstep*1=2000",
                        "minecraft:enchanted_golden_apple*1=5000",
                        "minecraft:elytra*1=20000",
                        // Accessories and other items of this mod.
                        "cydera:guard_charm*1=5000",
                        "cydera:lifesaver_charm*1=8000",
                        "cydera:iron_wall_pendant*1=5000",
                        "cydera:reaper_dice*1=20000",
                        "cydera:casino_king_ring*1=100000",
                        "cydera:gamble_sword*1=3000",
                        "cydera:mystery_book*1=400",
                        "cydera:whim_bow*1=3000"
                ), e -> e instanceof String);
        b.pop();

        b.push("tables");
        DEFAULT_SETTING = b.comment(
                "Setting (1 = tightest .. 6 = loosest) of a newly placed game table. 3 is the standard balance.",
                "Creative players change it per table: sneak + right-click to see it, click again to raise it.")
                .defineInRange("defaultSetting", 3, TableSettings.MIN, TableSettings.MAX);
        b.pop();

        b.push("jackpot");
        JACKPOT_ENABLED = b.comment("Progressive jackpot shared by all slot machines on the server.")
                .define("enabled", true);
        JACKPOT_SEED = b.comment("Chips the jackpot starts at (and resets to after it is won).")
                .defineInRange("seed", 1_000L, 0, Long.MAX_VALUE);
        JACKPOT_CONTRIBUTION = b.comment("Part of every paid slot bet that is added to the jackpot (0.01 = 1%).")
                .defineInRange("contribution", 0.01, 0.0, 1.0);
        JACKPOT_ODDS = b.comment("Chance to win per spin = bet / odds (at most 1 in 100). With 1000000 a 100-chip bet wins 1 in 10000 spins.")
                .defineInRange("odds", 1_000_000L, 100, Long.MAX_VALUE);
        b.pop();

        b.push("celebration");
        CELEBRATE_FIREWORKS = b.comment("Show (harmless, particle-only) fireworks above the table on a big win.")
                .define("fireworks", true);
        CELEBRATE_BROADCAST = b.comment("Announce big wins in chat (nearby players; whole server for mega wins).")
                .define("broadcast", true);
        b.pop();

        b.push("accessories");
        NULLIFY_CHANCE = b.comment("Guard Charm: chance (0-1) to cancel any incoming damage.")
                .defineInRange("nullifyChance", 0.01, 0.0, 1.0);
        LETHAL_NULLIFY_CHANCE = b.comment("Lifesaver Charm: chance (0-1) to cancel damage that would kill you.")
                .defineInRange("lethalNullifyChance", 0.05, 0.0, 1.0);
        ABSORPTION_CHANCE = b.comment("Iron Wall Pendant: chance (0-1) to gain Absorption when hurt.")
                .defineInRange("absorptionChance", 0.05, 0.0, 1.0);
        ABSORPTION_LEVEL = b.comment("Iron Wall Pendant: Absorption level (5 = Absorption V).")
                .defineInRange("absorptionLevel", 5, 1, 255);
        ABSORPTION_SECONDS = b.comment("Iron Wall Pendant: Absorption duration in seconds.")
                .defineInRange("absorptionSeconds", 60, 1, 3600);
        INSTAKILL_CHANCE = b.comment("Reaper Dice: chance (0-1) to instantly kill the target you hit.")
                .defineInRange("instakillChance", 0.001, 0.0, 1.0);
        INSTAKILL_PLAYERS = b.comment("Reaper Dice: can the instant kill also affect players (PvP)?")
                .define("instakillPlayers", true);
        b.pop();

        // Assigning SPEC here completes the set of final static fields, which the static
        // initializer must assign exactly once.
        SPEC = b.build();
    }

    /**
     * Holds only static members and is never instantiated.
     */
    private CasinoConfig() {}

    /** A prize the counter sells: {@code price} chips for {@code stack}. */
    public record Prize(ItemStack stack, long price) {}

    /**
     * Returns null instead of throwing for an unusable ID: when the ResourceLocation comes back
     * null, when the registry has no entry, or when the lookup yields Items.f_41852_.
     */
    private static Item parseItem(String id) {
        // Trimming lets entries such as "minecraft:emerald *4" resolve, because the text before
        // the '*' keeps its trailing space.
        ResourceLocation rl = ResourceLocation.m_135820_(id.trim());
        if (rl == null) return null;
        Item item = ForgeRegistries.ITEMS.getValue(rl);
        return (item == null || item == Items.f_41852_) ? null : item;
    }

    /** Returns item → chips-per-unit. Malformed entries are skipped with a warning, not a crash. */
    public static Map<Item, Long> exchangeRates() {
        // LinkedHashMap keeps config order for the machine's display. If an item appears twice,
        // the later rate replaces the earlier one but keeps the first entry's position.
        Map<Item, Long> map = new LinkedHashMap<>();
        for (String entry : EXCHANGE_RATES.get()) {
            try {
                // "minecraft:diamond=50" splits into ["minecraft:diamond", "50"]. An entry with a
                // second '=' or an empty right side does not give two parts and is skipped without
                // a warning.
                String[] kv = entry.split("=");
                if (kv.length != 2) continue;
                Item item = parseItem(kv[0]);
                // Non-numeric rates throw here and are logged by the catch below. Zero or negative
                // rates parse but are dropped silently by the check that follows.
                long rate = Long.parseLong(kv[1].trim());
                if (item != null && rate > 0) {
                    map.put(item, rate);
                }
            } catch (Exception ex) {
                CydeRa.LOGGER.warn("Invalid exchange rate entry: {}", entry);
            }
        }
        return map;
    }

    /** The counter's inventory, in config order (max 100 entries). */
    public static List<Prize> prizes() {
        // Each call builds a new list from the current config, so edits take effect on the next
        // call.
        List<Prize> list = new ArrayList<>();
        for (String entry : PRIZES.get()) {
            // The cap counts only accepted prizes, so rejected lines do not use up any of the 100
            // slots.
            if (list.size() >= 100) break;
            try {
                String[] kv = entry.split("=");
                if (kv.length != 2) continue;

                String itemPart = kv[0];
                int count = 1;
                // For "minecraft:emerald*4" the index of '*' gives count 4 and item part
                // "minecraft:emerald". Without a '*', count stays 1 and the whole left side is the
                // item ID.
                int star = itemPart.indexOf('*');
                if (star >= 0) {
                    // A non-numeric count such as "*x" throws NumberFormatException, which the
                    // catch turns into a warning.
                    count = Integer.parseInt(itemPart.substring(star + 1).trim());
                    itemPart = itemPart.substring(0, star);
                }

                Item item = parseItem(itemPart);
                long price = Long.parseLong(kv[1].trim());
                if (item != null && price > 0 && count > 0) {
                    // The count is capped at 64, so "*100" sells a 64-item stack at the full
                    // listed price. Duplicate items stay as separate prizes.
                    list.add(new Prize(new ItemStack(item, Math.min(count, 64)), price));
                }
            } catch (Exception ex) {
                CydeRa.LOGGER.warn("Invalid prize entry: {}", entry);
            }
        }
        return list;
    }
}
