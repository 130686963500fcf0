// Stand-in of Minecraft 1.20.1 (not the real game): a Netty ByteBuf wrapper with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.*;
import java.nio.charset.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** writeVarInt: 7 bits a byte, high bit = more */
    public FriendlyByteBuf m_130130_(int v) { return m_130103_(v & 0xFFFFFFFFL); }

    /** readVarInt */
    public int m_130242_() { return (int) m_130258_(); }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long v) {
        for (; (v & -128L) != 0; v >>>= 7) source.writeByte((int) (v & 127) | 128);
        source.writeByte((int) v);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long v = 0;
        // Also serves readVarInt, which therefore accepts up to ten bytes and keeps the low 32
        // bits, where the game's readVarInt throws after five bytes.
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = source.readByte();
            v |= (long) (b & 127) << shift;
            if (b >= 0) return v;
        }
        throw new IllegalStateException("VarLong too big");
    }

    /** writeUtf */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Throws IllegalArgumentException here; the game throws Netty's EncoderException for both
        // limits.
        if (s.length() > maxLength || bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        m_130130_(bytes.length).source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        // IllegalStateException here, where the game throws Netty's DecoderException.
        if (len < 0 || len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is not valid: " + len);
        String s = source.readCharSequence(len, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeEnum: the ordinal */
    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /** writeBlockPos: the packed long */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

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
            if (tag == null) source.writeByte(0);
            else NbtIo.m_128941_(tag, new ByteBufOutputStream(source));
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readNbt */
    @Nullable
    public CompoundTag m_130260_() {
        if (source.getByte(source.readerIndex()) == 0) {
            source.skipBytes(1);
            return null;
        }
        try {
            // No size limit on the compound read; the game reads network NBT under a 2 MiB
            // accounter and rejects larger tags.
            return NbtIo.m_128928_(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeItem: present flag, then (stand-in) the item's registry name, count, tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).source.writeByte(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()), source.readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }

    public ByteBuf writeDouble(double v) { return source.writeDouble(v); }

    public double readDouble() { return source.readDouble(); }
}
