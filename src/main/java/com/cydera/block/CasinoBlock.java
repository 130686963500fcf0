package com.cydera.block;

import com.cydera.game.TableSettings;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Base of every casino block: its shape, the creative table-setting click, and clean-up on removal. */
public class CasinoBlock extends Block {

    public static final VoxelShape SLOT_SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);
    public static final VoxelShape TABLE_SHAPE = Block.m_49796_(0, 0, 0, 16, 14, 16);
    public static final VoxelShape EXCHANGE_SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);
    public static final VoxelShape PRIZE_SHAPE = Block.m_49796_(0, 0, 0, 16, 14, 16);

    private final VoxelShape shape;

    public CasinoBlock(BlockBehaviour.Properties props, VoxelShape shape) {
        super(props);
        this.shape = shape;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shape;
    }

    /**
     * A creative player sneaking on a game table sees its setting; a second click within 60 ticks
     * raises it (see {@link TableSettings#creativeClick}). Returns true when the click was handled,
     * on both sides, so that no screen opens.
     */
    protected boolean handleSettingClick(Level level, BlockPos pos, Player player) {
        if (!player.m_7500_() || !player.m_6144_()) return false;
        if (!level.f_46443_ && player instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
            int[] r = TableSettings.creativeClick(sp, sl, pos);
            sp.m_5661_(Component.m_237110_(r[1] == 1 ? "cydera.setting.changed" : "cydera.setting.current",
                    r[0]), true);
        }
        return true;
    }

    /** A removed table forgets its setting. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (level instanceof ServerLevel sl && !newState.m_60713_(this)) TableSettings.remove(sl, pos);
        super.m_6810_(state, level, pos, newState, moved);
    }
}
