// Stand-in of Minecraft 1.20.1 (not the real game): map colours of blocks.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748);
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    public static final MapColor f_283743_ = new MapColor(25, 0x334CB2);
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);
    public static final MapColor f_283757_ = new MapColor(30, 0xFAEE4D);

    public final int id, col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
