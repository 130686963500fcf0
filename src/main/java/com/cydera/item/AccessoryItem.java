/*
 * Defines carried accessory items, each holding a fixed set of effect tags chosen at construction.
 * The tooltip reads the current chance and strength for each tag from CasinoConfig, formats
 * chances as percentages and lists them as bullet lines. The static has check scans a player's
 * inventory so other code can ask whether any carried accessory grants a given tag.
 */
package com.cydera.item;

import com.cydera.CasinoConfig;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AccessoryItem extends Item {

    public enum Effect { NULLIFY, LETHAL_NULLIFY, ABSORPTION, INSTAKILL }

    private final Set<Effect> effects;
    private final boolean foil;

    public AccessoryItem(Properties props, boolean foil, Effect... effects) {
        super(props);
        // EnumSet.of needs a first element plus the rest, so the first effect is passed twice and
        // the set ignores the duplicate; a call with no effects gets an empty set instead of
        // failing.
        this.effects = effects.length == 0
                ? EnumSet.noneOf(Effect.class)
                : EnumSet.of(effects[0], effects);
        this.foil = foil;
    }

    public Set<Effect> getEffects() { return effects; }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true whenever the constructor's foil flag was set; otherwise the base item
        // decides.
        return foil || super.m_5812_(stack);
    }

    /**
     * Converts a fraction to a percent string: 0.125 gives 12.5, which is not whole, so rounding
     * to three decimals yields "12.5", while a whole result such as 3.0 prints as "3".
     */
    private static String pct(double chance) {
        double p = chance * 100.0D;
        if (p == Math.floor(p)) {
            return String.valueOf((long) p);
        }
        return String.valueOf(Math.round(p * 1000.0D) / 1000.0D);
    }

    /**
     * Any Exception from the getter is swallowed and the fallback returned, so building the
     * tooltip never fails on a config read.
     */
    private static <T> T safe(Supplier<T> getter, T fallback) {
        try {
            return getter.get();
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("cydera.accessory.carry").m_130940_(ChatFormatting.GRAY));
        for (Effect e : effects) {
            // This switch expression has no default, so it must cover every Effect constant; a new
            // constant needs its own case here or the code no longer compiles.
            Component line = switch (e) {
                case NULLIFY -> Component.m_237110_("cydera.accessory.nullify",
                        pct(safe(CasinoConfig.NULLIFY_CHANCE::get, 0.01D)));
                case LETHAL_NULLIFY -> Component.m_237110_("cydera.accessory.lethal",
                        pct(safe(CasinoConfig.LETHAL_NULLIFY_CHANCE::get, 0.05D)));
                case ABSORPTION -> Component.m_237110_("cydera.accessory.absorption",
                        pct(safe(CasinoConfig.ABSORPTION_CHANCE::get, 0.05D)),
                        safe(CasinoConfig.ABSORPTION_LEVEL::get, 5),
                        safe(CasinoConfig.ABSORPTION_SECONDS::get, 60));
                case INSTAKILL -> Component.m_237110_("cydera.accessory.instakill",
                        pct(safe(CasinoConfig.INSTAKILL_CHANCE::get, 0.001D)));
            };
            tooltip.add(Component.m_237113_("• ").m_7220_(line).m_130940_(ChatFormatting.GOLD));
        }
    }

    /** True while the player carries an accessory with the given effect anywhere in their inventory. */
    public static boolean has(Player player, Effect effect) {
        Inventory inv = player.m_150109_();
        // The three stack lists of the inventory are scanned in this order, and the first
        // non-empty matching stack ends the search; if nothing matches, including an empty
        // inventory, the result is false.
        for (List<ItemStack> list : List.of(inv.f_35974_, inv.f_35976_, inv.f_35975_)) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_() && stack.m_41720_() instanceof AccessoryItem accessory
                        && accessory.effects.contains(effect)) {
                    return true;
                }
            }
        }
        return false;
    }
}
