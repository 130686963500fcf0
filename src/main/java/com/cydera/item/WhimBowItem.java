/*
 * Defines a bow that, with a fixed chance per shot, gives a plain arrow one of ten outcomes, nine
 * adding a mob effect and one setting it alight, and then tells the shooting player which one
 * fired. The arrow hook does the rolling with a shared random source, and each index in KEYS
 * matches the switch case of the same number and names that outcome's message key.
 */
package com.cydera.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WhimBowItem extends BowItem {

    public static final float CHANCE = 0.35F;

    private static final String[] KEYS = {
            "poison", "slowness", "weakness", "wither", "glowing",
            "levitation", "harm", "blindness", "fire", "heal"
    };
    /**
     * One source is shared by all instances of this bow rather than taken from the level or the
     * player.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    public WhimBowItem(Properties props) { super(props); }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow) {
        // Arrows of other types, and plain arrows whose draw is at or above 0.35 (about 65% of
        // them), pass through unchanged.
        if (!(arrow instanceof Arrow vanillaArrow) || RANDOM.m_188501_() >= CHANCE) return arrow;

        int i = RANDOM.m_188503_(KEYS.length);
        switch (i) {
            // Durations are in ticks and amplifiers start at 0, so 140 with amplifier 1 means
            // seven seconds at level II.
            case 0 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 140, 1));
            case 1 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19597_, 140, 2));
            case 2 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
            case 3 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 120, 1));
            case 4 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19619_, 400, 0));
            case 5 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19620_, 60, 1));
            case 6 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19602_, 1, 1));
            case 7 -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19610_, 120, 0));
            // Index 8 sets the arrow on fire instead of adding an effect.
            case 8 -> vanillaArrow.m_20254_(100);
            default -> vanillaArrow.m_36870_(new MobEffectInstance(MobEffects.f_19601_, 1, 0));
        }

        // Only a player owner gets the message, which names the effect through its KEYS entry.
        if (vanillaArrow.m_19749_() instanceof Player player) {
            player.m_5661_(Component.m_237110_("cydera.bow.proc",
                            Component.m_237115_("cydera.bow.effect." + KEYS[i])).m_130940_(ChatFormatting.AQUA),
                    true);
        }
        return arrow;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The float chance is scaled and truncated to a whole percent, so 0.35 shows as 35.
        tooltip.add(Component.m_237110_("cydera.bow.desc", (int) (CHANCE * 100))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("cydera.bow.desc2").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
