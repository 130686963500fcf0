// Stand-in of Minecraft 1.20.1 (not the real game): an NBT compound, keys in insertion order.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128344_(String key, byte v) { tags.put(key, new ValueTag((byte) 1, v)); }
    public void m_128405_(String key, int v) { tags.put(key, new ValueTag((byte) 3, v)); }
    public void m_128356_(String key, long v) { tags.put(key, new ValueTag((byte) 4, v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { tags.put(key, new ValueTag((byte) 8, v)); }
    public void m_128385_(String key, int[] v) { tags.put(key, new IntArrayTag(v)); }
    public void m_128362_(String key, UUID id) { tags.put(key, NbtUtils.m_129226_(id)); }
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    public long m_128454_(String key) { return tags.get(key) instanceof ValueTag v ? v.number() : 0; }
    public int m_128451_(String key) { return (int) m_128454_(key); }
    public String m_128461_(String key) { return tags.get(key) instanceof ValueTag v && v.value() instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getList: empty when missing or of another element type */
    public ListTag m_128437_(String key, int elementType) {
        // An empty stored list has element type 0 here, so a new list is returned in its place;
        // the game returns the stored empty list, which lets callers add to it in place.
        return tags.get(key) instanceof ListTag l && l.m_7264_() == elementType ? l : new ListTag();
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public byte m_7060_() { return 10; }

    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }

    public String toString() {
        StringJoiner s = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> s.add(k + ":" + v));
        return s.toString();
    }
}
