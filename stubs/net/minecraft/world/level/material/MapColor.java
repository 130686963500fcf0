// Stand-in of Minecraft 1.20.1 (not the real game): map colours of blocks.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283743_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283757_ = new MapColor();

    private MapColor() {}
}
