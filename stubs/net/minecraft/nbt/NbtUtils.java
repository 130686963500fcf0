// Stand-in of Minecraft 1.20.1 (not the real game): UUIDs as NBT int arrays.
package net.minecraft.nbt;

import java.util.UUID;

public class NbtUtils {
    /** createUUID: int[4], most significant first */
    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        int[] a = tag instanceof IntArrayTag t ? t.data : new int[0];
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
