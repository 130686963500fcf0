// Stand-in of Forge 47 (not the real game): an insertion-ordered registry, optionally defaulted.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(@Nullable ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key) || keys.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        V v = byKey.get(key);
        return v != null || defaultKey == null ? v : byKey.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.getOrDefault(value, defaultKey);
    }

    @Override
    public Collection<V> getValues() {
        return byKey.values();
    }
}
