// Stand-in of Minecraft 1.20.1 (not the real game): where a menu's block is (nowhere for client menus).
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
        public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T otherwise) { return otherwise; }
    };

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T otherwise) { return f.apply(level, pos); }
        };
    }

    /** Glue (real evaluate): f at the block, or otherwise for NULL. */
    <T> T evaluate(BiFunction<Level, BlockPos, T> f, T otherwise);

    default void m_39292_(BiConsumer<Level, BlockPos> action) {
        evaluate((level, pos) -> {
            action.accept(level, pos);
            return null;
        }, null);
    }
}
