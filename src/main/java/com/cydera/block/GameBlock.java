/*
 * Block for one casino game, chosen by a GameType. The slot type gets the slot shape and every
 * other type gets the table shape. On main-hand use it first offers the click to
 * handleSettingClick. If that handles it, the click ends there. Otherwise the client opens the
 * game screen itself through ClientHooks, and the server only sends the player's balance.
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

public class GameBlock extends CasinoBlock {

    /**
     * Fixed per block instance, and picks both the shape and which game screen opens.
     */
    private final GameType type;

    public GameBlock(GameType type, BlockBehaviour.Properties props) {
        super(props, type == GameType.SLOT ? SLOT_SHAPE : TABLE_SHAPE);
        this.type = type;
    }

    public GameType getGameType() {
        return type;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // A handled table-setting click does not open a game.
        if (handleSettingClick(level, pos, player)) {
            // Returns before any game screen opens or balance is sent.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (level.f_46443_) {
            // DistExecutor runs ClientHooks only on the physical client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openGame(type, pos));
        } else if (player instanceof ServerPlayer sp) {
            // Make sure the client has the latest balance before the screen appears.
            Economy.sync(sp);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
