// Stand-in of Minecraft 1.20.1 (not the real game): tooltip options.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() {};
}
