// Stand-in of Minecraft 1.20.1 (not the real game): an NBT tag, written and read in the real binary format.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    /** getId: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array */
    byte m_7060_();
    /** write: the payload */
    void m_6434_(DataOutput out) throws IOException;
    /** copy */
    Tag m_6426_();
    /** Glue: reads the payload of a tag of that id. */
    static Tag read(byte id, DataInput in) throws IOException {
        if (id == 1) return new ValueTag(id, in.readByte());
        if (id == 3) return new ValueTag(id, in.readInt());
        if (id == 4) return new ValueTag(id, in.readLong());
        if (id == 8) return new ValueTag(id, in.readUTF());
        if (id == 9) {
            byte type = in.readByte();
            ListTag list = new ListTag();
            for (int i = in.readInt(); i > 0; i--) list.add(read(type, in));
            return list;
        }
        if (id == 10) {
            CompoundTag tag = new CompoundTag();
            for (byte t; (t = in.readByte()) != 0; ) tag.m_128365_(in.readUTF(), read(t, in));
            return tag;
        }
        if (id != 11) throw new IOException("Unknown NBT tag id " + id);
        int[] a = new int[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
        return new IntArrayTag(a);
    }
}
