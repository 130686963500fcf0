// Stand-in of Minecraft 1.20.1 (not the real game): a level (dimension) with its blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    public boolean m_46749_(BlockPos pos) { return true; }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** Stand-in glue: stores the block; a changed block's old state gets onRemove. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60713_(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        return true;
    }

    /** Stand-in glue: the non-player entities in this level. */
    public List<Entity> entities() { return entities; }

    /** Stand-in glue: the real m_7967_ addFreshEntity. */
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /** playSound: a device, nothing to hear. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    /** createFireworks: nothing on the server; ClientLevel shows them. */
    public void m_7228_(double x, double y, double z, double dx, double dy, double dz, @Nullable CompoundTag explosions) {
    }
}
