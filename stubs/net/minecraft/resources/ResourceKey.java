// Stand-in of Minecraft 1.20.1 (not the real game): a registry key, one instance per (registry, location).
package net.minecraft.resources;

import java.util.*;
import net.minecraft.core.Registry;

/**
 * Only the location is stored, while the real key also keeps its registry name, which its toString
 * shows.
 */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new HashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }
    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return intern(registry.location, location);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return intern(new ResourceLocation("root"), location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(location));
    }

    /** location */
    public ResourceLocation m_135782_() { return location; }
}
