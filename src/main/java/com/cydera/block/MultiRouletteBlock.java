/*
 * Handles use clicks on the shared roulette table. A click is taken only from the main hand. A
 * creative player who is sneaking changes the table setting through
 * CasinoBlock.handleSettingClick. Any other click opens the multi-roulette screen on the client
 * and syncs the player's balance on the server.
 */
package com.cydera.block;

import com.cydera.client.ClientHooks;
import com.cydera.economy.Economy;
import com.cydera.game.GameType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The shared multiplayer roulette table; its rounds live in MultiRouletteManager. */
public class MultiRouletteBlock extends CasinoBlock {

    public MultiRouletteBlock(BlockBehaviour.Properties props) {
        // The table uses the same 16×14×16 box as the other game tables.
        super(props, TABLE_SHAPE);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Off-hand calls are passed, so one click is acted on only once, by its main-hand call.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // This has to come before the screen branch, or a creative player changing the setting
        // would also get the game screen.
        if (handleSettingClick(level, pos, player)) {
            // sidedSuccess: the client reports SUCCESS and the server reports CONSUME.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientHooks.openGame(GameType.MULTI_ROULETTE, pos));
        } else if (player instanceof ServerPlayer sp) {
            // The server does only the balance sync here. The screen itself is opened by the
            // client branch above.
            Economy.sync(sp);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
