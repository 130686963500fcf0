/*
 * Defines a sword tied to a weighted roll over three parallel tables (multiplier, percent weight,
 * message key) that share each index. roll picks an index, and the tooltip prints every multiplier
 * with its chance.
 */
package com.cydera.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GambleSwordItem extends SwordItem {

    public static final float[] MULTS    = { 0.5F, 1.0F, 1.5F, 3.0F, 10.0F };
    public static final int[]   CHANCES  = { 15, 50, 25, 8, 2 };
    public static final String[] KEYS    = { "graze", "normal", "crit", "big", "jackpot" };

    public GambleSwordItem(Properties props) {
        super(Tiers.DIAMOND, 3, -2.4F, props);
    }

    /**
     * Draws 0..99 and subtracts weights in order until the value goes negative, e.g. 70 → 55 → 5 →
     * -20 gives index 2, ×1.5. The weights sum to 100, so the loop always returns; the trailing 1
     * applies only if they summed lower.
     */
    public static int roll(RandomSource random) {
        int r = random.m_188503_(100);
        for (int i = 0; i < CHANCES.length; i++) {
            r -= CHANCES[i];
            if (r < 0) return i;
        }
        return 1;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("cydera.sword.desc").m_130940_(ChatFormatting.GRAY));
        for (int i = 0; i < MULTS.length; i++) {
            // Whole multipliers print without a decimal, so 3.0 shows as 3 while 0.5 stays 0.5.
            String m = MULTS[i] == (int) MULTS[i] ? String.valueOf((int) MULTS[i]) : String.valueOf(MULTS[i]);
            tooltip.add(Component.m_237113_(" ×" + m + "  " + CHANCES[i] + "%").m_130940_(ChatFormatting.GOLD));
        }
    }
}
