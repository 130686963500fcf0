// Stand-in of Minecraft 1.20.1 (not the real game): an NBT list of tags of one type.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /** getCompound: empty when not a compound */
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getElementType: 0 when empty */
    public byte m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }
    public Tag get(int i) { return list.get(i); }
    public void add(int i, Tag t) { list.add(i, t); }
    public int size() { return list.size(); }
    public byte m_7060_() { return 9; }

    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(m_7264_());
        out.writeInt(size());
        for (Tag t : list) t.m_6434_(out);
    }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
}
