// Stand-in of Forge 47 (not the real game): a registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Collection;
import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** A defaulted registry gives its default entry for an unknown id. */
    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
