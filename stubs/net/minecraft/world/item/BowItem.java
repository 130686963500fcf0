// Stand-in of Minecraft 1.20.1 (not the real game): the bow; released, it shoots an Arrow through Forge's customArrow.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties props) { super(props); }

    /** Starts drawing (the stand-in needs no arrows). */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }

    /** An Arrow owned by the shooter, through customArrow, into the level (when drawn enough for power 0.1). */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
        float f = (m_8105_(stack) - timeLeft) / 20.0F;
        if (shooter instanceof Player && !level.f_46443_ && (f * f + f * 2) / 3 >= 0.1F) level.addFreshEntity(customArrow(new Arrow(level, shooter)));
    }

    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
}
