// Stand-in of Forge 47 (not the real Forge): colour handler registration (mod bus).
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    /** Glue: the item tints (GuiGraphics tints placeholders). */
    public static final Map<net.minecraft.world.item.Item, ItemColor> COLORS = new HashMap<>();

    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) COLORS.put(item.m_5456_(), color);
        }
    }
}
