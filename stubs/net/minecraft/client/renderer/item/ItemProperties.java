// Stand-in of Minecraft 1.20.1 (not the real game): item model properties (items draw as placeholders: unused).
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        return function;
    }
}
