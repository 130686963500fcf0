// Stand-in of Forge 47 (not the real game): registries by registry key.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceKey<?>, IForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) registries.computeIfAbsent(key, k -> new ForgeRegistry<>(null));
    }

    /** Glue: every registry created by key so far. */
    public Collection<IForgeRegistry<?>> registries() {
        return registries.values();
    }
}
