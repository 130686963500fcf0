// Stand-in of Forge 47 (not the real Forge): HUD overlay registration (mod bus).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    /** Glue: the overlays in drawing order. */
    public static final List<IGuiOverlay> OVERLAYS = new ArrayList<>();

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        OVERLAYS.add(overlay);
    }
}
