/*
 * Defines a guide book item that, when used on the client side, calls ClientHooks.openGuide and
 * otherwise just hands back the held stack; its tooltip is one grey line.
 */
package com.cydera.item;

import com.cydera.client.ClientHooks;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class GuideBookItem extends Item {

    public GuideBookItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // The nested supplier lets DistExecutor run ClientHooks only on the client dist, so a
            // dedicated server never loads that client class.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openGuide());
        }
        // The held stack is returned unchanged, so using the guide never consumes it.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("cydera.guide.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
