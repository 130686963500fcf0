// Stand-in of Minecraft 1.20.1 (not the real game): an NBT int array.
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public byte m_7060_() { return 11; }

    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

    public Tag m_6426_() { return new IntArrayTag(data.clone()); }

    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    public int hashCode() { return Arrays.hashCode(data); }

    public String toString() { return Arrays.toString(data).replace("[", "[I;").replace(" ", ""); }
}
