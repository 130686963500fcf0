// Stand-in of Minecraft 1.20.1 (not the real game): item model properties (items draw as placeholders: unused).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
        return function;
    }

    /** getProperty */
    @Nullable
    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        // Item-specific only; the game first checks generic properties such as damage and
        // cooldown.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
