// Stand-in of Minecraft 1.20.1 (not the real game): a Netty ByteBuf wrapper with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.*;
import io.netty.util.ByteProcessor;
import java.io.*;
import java.nio.*;
import java.nio.channels.*;
import java.nio.charset.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** writeVarInt: 7 bits a byte, high bit = more */
    public FriendlyByteBuf m_130130_(int v) { return m_130103_(v & 0xFFFFFFFFL); }

    /** readVarInt */
    public int m_130242_() { return (int) m_130258_(); }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long v) {
        for (; (v & -128L) != 0; v >>>= 7) writeByte((int) (v & 127) | 128);
        writeByte((int) v);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long v = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            v |= (long) (b & 127) << shift;
            if (b >= 0) return v;
        }
        throw new IllegalStateException("VarLong too big");
    }

    /** writeUtf */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (s.length() > maxLength || bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        m_130130_(bytes.length).writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        if (len < 0 || len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is not valid: " + len);
        String s = readCharSequence(len, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeEnum: the ordinal */
    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /** writeBlockPos: the packed long */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        writeLong(pos.m_121878_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130072_(id.toString(), 32767); }

    /** readResourceLocation */
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }

    /** writeComponent: as JSON */
    public FriendlyByteBuf m_130083_(Component c) { return m_130072_(Component.Serializer.m_130703_(c), 262144); }

    /** readComponent */
    public Component m_130238_() { return Component.Serializer.m_130701_(m_130136_(262144)); }

    /** writeNbt: a named root compound, or a 0 byte for null */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try {
            if (tag == null) writeByte(0);
            else NbtIo.m_128941_(tag, new ByteBufOutputStream(this));
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readNbt */
    @Nullable
    public CompoundTag m_130260_() {
        if (getByte(readerIndex()) == 0) {
            skipBytes(1);
            return null;
        }
        try {
            return NbtIo.m_128928_(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeItem: present flag, then (stand-in) the item's registry name, count, tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).writeByte(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()), readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }

    private ByteBuf wrap(ByteBuf r) { return r == source ? this : r; }

    // ---- ByteBuf: every abstract method delegated to the wrapped buffer (generated) ----
    public ByteBufAllocator alloc() { return source.alloc(); }
    public byte[] array() { return source.array(); }
    public int arrayOffset() { return source.arrayOffset(); }
    public ByteBuf asReadOnly() { return wrap(source.asReadOnly()); }
    public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    public int capacity() { return source.capacity(); }
    public ByteBuf capacity(int a0) { return wrap(source.capacity(a0)); }
    public ByteBuf clear() { return wrap(source.clear()); }
    public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
    public ByteBuf copy(int a0, int a1) { return wrap(source.copy(a0, a1)); }
    public ByteBuf copy() { return wrap(source.copy()); }
    public ByteBuf discardReadBytes() { return wrap(source.discardReadBytes()); }
    public ByteBuf discardSomeReadBytes() { return wrap(source.discardSomeReadBytes()); }
    public ByteBuf duplicate() { return wrap(source.duplicate()); }
    public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    public ByteBuf ensureWritable(int a0) { return wrap(source.ensureWritable(a0)); }
    public boolean equals(Object a0) { return source.equals(a0); }
    public int forEachByte(int a0, int a1, ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    public int forEachByte(ByteProcessor a0) { return source.forEachByte(a0); }
    public int forEachByteDesc(ByteProcessor a0) { return source.forEachByteDesc(a0); }
    public int forEachByteDesc(int a0, int a1, ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    public byte getByte(int a0) { return source.getByte(a0); }
    public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, ByteBuffer a1) { return wrap(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, OutputStream a1, int a2) throws IOException { return wrap(source.getBytes(a0, a1, a2)); }
    public int getBytes(int a0, GatheringByteChannel a1, int a2) throws IOException { return source.getBytes(a0, a1, a2); }
    public ByteBuf getBytes(int a0, ByteBuf a1) { return wrap(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return wrap(source.getBytes(a0, a1, a2)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, byte[] a1) { return wrap(source.getBytes(a0, a1)); }
    public int getBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.getBytes(a0, a1, a2, a3); }
    public char getChar(int a0) { return source.getChar(a0); }
    public CharSequence getCharSequence(int a0, int a1, Charset a2) { return source.getCharSequence(a0, a1, a2); }
    public double getDouble(int a0) { return source.getDouble(a0); }
    public float getFloat(int a0) { return source.getFloat(a0); }
    public int getInt(int a0) { return source.getInt(a0); }
    public int getIntLE(int a0) { return source.getIntLE(a0); }
    public long getLong(int a0) { return source.getLong(a0); }
    public long getLongLE(int a0) { return source.getLongLE(a0); }
    public int getMedium(int a0) { return source.getMedium(a0); }
    public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    public short getShort(int a0) { return source.getShort(a0); }
    public short getShortLE(int a0) { return source.getShortLE(a0); }
    public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    public boolean hasArray() { return source.hasArray(); }
    public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    public int hashCode() { return source.hashCode(); }
    public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    public ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    public boolean isDirect() { return source.isDirect(); }
    public boolean isReadOnly() { return source.isReadOnly(); }
    public boolean isReadable() { return source.isReadable(); }
    public boolean isReadable(int a0) { return source.isReadable(a0); }
    public boolean isWritable(int a0) { return source.isWritable(a0); }
    public boolean isWritable() { return source.isWritable(); }
    public ByteBuf markReaderIndex() { return wrap(source.markReaderIndex()); }
    public ByteBuf markWriterIndex() { return wrap(source.markWriterIndex()); }
    public int maxCapacity() { return source.maxCapacity(); }
    public int maxWritableBytes() { return source.maxWritableBytes(); }
    public long memoryAddress() { return source.memoryAddress(); }
    public ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    public ByteBuffer nioBuffer() { return source.nioBuffer(); }
    public int nioBufferCount() { return source.nioBufferCount(); }
    public ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    public ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    public ByteOrder order() { return source.order(); }
    public ByteBuf order(ByteOrder a0) { return wrap(source.order(a0)); }
    public boolean readBoolean() { return source.readBoolean(); }
    public byte readByte() { return source.readByte(); }
    public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    public int readBytes(FileChannel a0, long a1, int a2) throws IOException { return source.readBytes(a0, a1, a2); }
    public ByteBuf readBytes(ByteBuf a0, int a1) { return wrap(source.readBytes(a0, a1)); }
    public ByteBuf readBytes(byte[] a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    public ByteBuf readBytes(int a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(byte[] a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(ByteBuf a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(ByteBuffer a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(OutputStream a0, int a1) throws IOException { return wrap(source.readBytes(a0, a1)); }
    public int readBytes(GatheringByteChannel a0, int a1) throws IOException { return source.readBytes(a0, a1); }
    public char readChar() { return source.readChar(); }
    public CharSequence readCharSequence(int a0, Charset a1) { return source.readCharSequence(a0, a1); }
    public double readDouble() { return source.readDouble(); }
    public float readFloat() { return source.readFloat(); }
    public int readInt() { return source.readInt(); }
    public int readIntLE() { return source.readIntLE(); }
    public long readLong() { return source.readLong(); }
    public long readLongLE() { return source.readLongLE(); }
    public int readMedium() { return source.readMedium(); }
    public int readMediumLE() { return source.readMediumLE(); }
    public ByteBuf readRetainedSlice(int a0) { return wrap(source.readRetainedSlice(a0)); }
    public short readShort() { return source.readShort(); }
    public short readShortLE() { return source.readShortLE(); }
    public ByteBuf readSlice(int a0) { return wrap(source.readSlice(a0)); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public long readUnsignedInt() { return source.readUnsignedInt(); }
    public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    public int readUnsignedShort() { return source.readUnsignedShort(); }
    public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    public int readableBytes() { return source.readableBytes(); }
    public int readerIndex() { return source.readerIndex(); }
    public ByteBuf readerIndex(int a0) { return wrap(source.readerIndex(a0)); }
    public int refCnt() { return source.refCnt(); }
    public boolean release(int a0) { return source.release(a0); }
    public boolean release() { return source.release(); }
    public ByteBuf resetReaderIndex() { return wrap(source.resetReaderIndex()); }
    public ByteBuf resetWriterIndex() { return wrap(source.resetWriterIndex()); }
    public ByteBuf retain() { return wrap(source.retain()); }
    public ByteBuf retain(int a0) { return wrap(source.retain(a0)); }
    public ByteBuf retainedDuplicate() { return wrap(source.retainedDuplicate()); }
    public ByteBuf retainedSlice(int a0, int a1) { return wrap(source.retainedSlice(a0, a1)); }
    public ByteBuf retainedSlice() { return wrap(source.retainedSlice()); }
    public ByteBuf setBoolean(int a0, boolean a1) { return wrap(source.setBoolean(a0, a1)); }
    public ByteBuf setByte(int a0, int a1) { return wrap(source.setByte(a0, a1)); }
    public int setBytes(int a0, InputStream a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
    public int setBytes(int a0, ScatteringByteChannel a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
    public ByteBuf setBytes(int a0, ByteBuffer a1) { return wrap(source.setBytes(a0, a1)); }
    public int setBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.setBytes(a0, a1, a2, a3); }
    public ByteBuf setBytes(int a0, ByteBuf a1) { return wrap(source.setBytes(a0, a1)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return wrap(source.setBytes(a0, a1, a2)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setBytes(int a0, byte[] a1) { return wrap(source.setBytes(a0, a1)); }
    public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setChar(int a0, int a1) { return wrap(source.setChar(a0, a1)); }
    public int setCharSequence(int a0, CharSequence a1, Charset a2) { return source.setCharSequence(a0, a1, a2); }
    public ByteBuf setDouble(int a0, double a1) { return wrap(source.setDouble(a0, a1)); }
    public ByteBuf setFloat(int a0, float a1) { return wrap(source.setFloat(a0, a1)); }
    public ByteBuf setIndex(int a0, int a1) { return wrap(source.setIndex(a0, a1)); }
    public ByteBuf setInt(int a0, int a1) { return wrap(source.setInt(a0, a1)); }
    public ByteBuf setIntLE(int a0, int a1) { return wrap(source.setIntLE(a0, a1)); }
    public ByteBuf setLong(int a0, long a1) { return wrap(source.setLong(a0, a1)); }
    public ByteBuf setLongLE(int a0, long a1) { return wrap(source.setLongLE(a0, a1)); }
    public ByteBuf setMedium(int a0, int a1) { return wrap(source.setMedium(a0, a1)); }
    public ByteBuf setMediumLE(int a0, int a1) { return wrap(source.setMediumLE(a0, a1)); }
    public ByteBuf setShort(int a0, int a1) { return wrap(source.setShort(a0, a1)); }
    public ByteBuf setShortLE(int a0, int a1) { return wrap(source.setShortLE(a0, a1)); }
    public ByteBuf setZero(int a0, int a1) { return wrap(source.setZero(a0, a1)); }
    public ByteBuf skipBytes(int a0) { return wrap(source.skipBytes(a0)); }
    public ByteBuf slice() { return wrap(source.slice()); }
    public ByteBuf slice(int a0, int a1) { return wrap(source.slice(a0, a1)); }
    public String toString(int a0, int a1, Charset a2) { return source.toString(a0, a1, a2); }
    public String toString(Charset a0) { return source.toString(a0); }
    public String toString() { return source.toString(); }
    public ByteBuf touch(Object a0) { return wrap(source.touch(a0)); }
    public ByteBuf touch() { return wrap(source.touch()); }
    public ByteBuf unwrap() { return wrap(source.unwrap()); }
    public int writableBytes() { return source.writableBytes(); }
    public ByteBuf writeBoolean(boolean a0) { return wrap(source.writeBoolean(a0)); }
    public ByteBuf writeByte(int a0) { return wrap(source.writeByte(a0)); }
    public int writeBytes(ScatteringByteChannel a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
    public int writeBytes(FileChannel a0, long a1, int a2) throws IOException { return source.writeBytes(a0, a1, a2); }
    public ByteBuf writeBytes(ByteBuf a0) { return wrap(source.writeBytes(a0)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1) { return wrap(source.writeBytes(a0, a1)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    public int writeBytes(InputStream a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
    public ByteBuf writeBytes(ByteBuffer a0) { return wrap(source.writeBytes(a0)); }
    public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    public ByteBuf writeBytes(byte[] a0) { return wrap(source.writeBytes(a0)); }
    public ByteBuf writeChar(int a0) { return wrap(source.writeChar(a0)); }
    public int writeCharSequence(CharSequence a0, Charset a1) { return source.writeCharSequence(a0, a1); }
    public ByteBuf writeDouble(double a0) { return wrap(source.writeDouble(a0)); }
    public ByteBuf writeFloat(float a0) { return wrap(source.writeFloat(a0)); }
    public ByteBuf writeInt(int a0) { return wrap(source.writeInt(a0)); }
    public ByteBuf writeIntLE(int a0) { return wrap(source.writeIntLE(a0)); }
    public ByteBuf writeLong(long a0) { return wrap(source.writeLong(a0)); }
    public ByteBuf writeLongLE(long a0) { return wrap(source.writeLongLE(a0)); }
    public ByteBuf writeMedium(int a0) { return wrap(source.writeMedium(a0)); }
    public ByteBuf writeMediumLE(int a0) { return wrap(source.writeMediumLE(a0)); }
    public ByteBuf writeShort(int a0) { return wrap(source.writeShort(a0)); }
    public ByteBuf writeShortLE(int a0) { return wrap(source.writeShortLE(a0)); }
    public ByteBuf writeZero(int a0) { return wrap(source.writeZero(a0)); }
    public int writerIndex() { return source.writerIndex(); }
    public ByteBuf writerIndex(int a0) { return wrap(source.writerIndex(a0)); }
}
