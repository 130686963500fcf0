// Stand-in of Minecraft 1.20.1 (not the real game): ByteTag, IntTag, LongTag and StringTag in one.
package net.minecraft.nbt;

import java.io.*;

record ValueTag(byte id, Object value) implements Tag {
    public byte m_7060_() { return id; }

    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte((Byte) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            default -> out.writeUTF((String) value);
        }
    }

    public Tag m_6426_() { return this; }
    long number() { return value instanceof Number n ? n.longValue() : 0; }
    /**
     * Strings get plain double quotes here, while the real StringTag escapes quotes and
     * backslashes.
     */
    public String toString() { return value instanceof String ? "\"" + value + '"' : value + (id == 1 ? "b" : id == 4 ? "L" : ""); }
}
