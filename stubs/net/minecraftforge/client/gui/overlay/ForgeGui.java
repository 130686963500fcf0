// Stand-in of Forge 47 (not the real Forge): the in-game HUD handed to overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
