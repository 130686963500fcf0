package com.cydera.block;

import com.cydera.CasinoConfig;
import com.cydera.economy.Economy;
import com.cydera.menu.ExchangeMenu;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Exchange Machine block. On the server it opens the exchange menu, using the exchange rates read
 * from config when the block is used.
 */
public class ExchangeMachineBlock extends CasinoBlock {

    public ExchangeMachineBlock(BlockBehaviour.Properties props) {
        super(props, EXCHANGE_SHAPE);
    }

    /**
     * Sends the player's balance first, then opens the exchange screen. The server menu gets the
     * rate map, and the same map is written into the open packet for the client's copy.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Off-hand uses pass, so one click acts only once, through the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // The screen opens only when f_46443_ is false and the player is a ServerPlayer. Other
        // calls just return a result.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            Economy.sync(sp);

            // Rates are read once per opening, so the server menu and the packet carry the same
            // map. A config change applies from the next opening.
            Map<Item, Long> rates = CasinoConfig.exchangeRates();
            // The buffer writer adds the rates to the open-screen packet.
            NetworkHooks.openScreen(sp, new SimpleMenuProvider(
                    (id, inv, p) -> new ExchangeMenu(id, inv,
                            new SimpleContainer(ExchangeMenu.SLOTS),
                            ContainerLevelAccess.m_39289_(level, pos), rates),
                    Component.m_237115_("block.cydera.exchange_machine")
            ), buf -> ExchangeMenu.writeRates(buf, rates));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
