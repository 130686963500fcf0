// Stand-in of Minecraft 1.20.1 (not the real game): marker type of registries (keys of ResourceKey<Registry<T>>).
package net.minecraft.core;

public interface Registry<T> {
}
