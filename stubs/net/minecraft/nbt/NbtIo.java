// Stand-in of Minecraft 1.20.1 (not the real game): a compound as a named root tag, plain or gzipped.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.*;

public class NbtIo {
    /** writeCompressed(CompoundTag, File) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            m_128941_(tag, out);
        }
    }

    /** readCompressed(File) */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            return m_128928_(in);
        }
    }

    /** write(CompoundTag, DataOutput): id 10, empty name, payload */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.m_6434_(out);
    }

    /** read(DataInput) */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) Tag.read((byte) 10, in);
    }
}
