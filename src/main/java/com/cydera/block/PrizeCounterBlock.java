/*
 * Prize Counter block. On the server it sends the player's balance, reads the prize list from
 * config, and opens the prize menu. The same list goes to the server menu and is written into the
 * open packet for the client, so both sides show the same prizes. Prizes come from
 * CasinoConfig.prizes(), which already applies its 100-entry cap and 64-item stack limit.
 */
package com.cydera.block;

import com.cydera.CasinoConfig;
import com.cydera.economy.Economy;
import com.cydera.menu.PrizeMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class PrizeCounterBlock extends CasinoBlock {

    public PrizeCounterBlock(BlockBehaviour.Properties props) {
        super(props, PRIZE_SHAPE);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Off-hand uses pass, so a click is handled once, through the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            Economy.sync(sp);

            // Read once per opening, so a config edit shows up the next time the counter is used.
            List<CasinoConfig.Prize> prizes = CasinoConfig.prizes();
            NetworkHooks.openScreen(sp, new SimpleMenuProvider(
                    (id, inv, p) -> new PrizeMenu(id, inv,
                            ContainerLevelAccess.m_39289_(level, pos), prizes),
                    Component.m_237115_("block.cydera.prize_counter")
            ), buf -> PrizeMenu.writePrizes(buf, prizes));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
