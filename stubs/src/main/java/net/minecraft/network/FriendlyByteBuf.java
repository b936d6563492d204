// Stand-in for the game's friendly byte buffer (see README): a netty ByteBuf wrapper with varints, strings, ids, positions, NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import org.jetbrains.annotations.Nullable;

public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf source() {
        return source;
    }

    // ---- static helpers over any ByteBuf ----

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }

    public static String readUtf(ByteBuf buf) {
        return readUtf(buf, 32767);
    }

    public static String readUtf(ByteBuf buf, int maxLength) {
        int len = readVarInt(buf);
        if (len < 0 || len > maxLength * 3) throw new IllegalArgumentException("String too long: " + len);
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static ByteBuf writeUtf(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        return buf.writeBytes(bytes);
    }

    public static BlockPos readBlockPos(ByteBuf buf) {
        return BlockPos.of(buf.readLong());
    }

    public static void writeBlockPos(ByteBuf buf, BlockPos pos) {
        buf.writeLong(pos.asLong());
    }

    public static Tag readNbt(ByteBuf buf) {
        try {
            return NbtIo.readAnyTag(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeNbt(ByteBuf buf, @Nullable Tag tag) {
        try {
            NbtIo.writeAnyTag(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- instance helpers ----

    public int readVarInt() {
        return readVarInt(source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarInt(source, value);
        return this;
    }

    public String readUtf() {
        return readUtf(source);
    }

    public FriendlyByteBuf writeUtf(String s) {
        writeUtf(source, s);
        return this;
    }

    public BlockPos readBlockPos() {
        return readBlockPos(source);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeBlockPos(source, pos);
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        return readNbt(source) instanceof CompoundTag c ? c : null;
    }

    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        writeNbt(source, tag);
        return this;
    }

    private ByteBuf wrap(ByteBuf result) {
        return result == source ? this : result;
    }

    // ---- ByteBuf delegation ----
    public int capacity() { return source.capacity(); }
    public ByteBuf capacity(int a0) { return wrap(source.capacity(a0)); }
    public int maxCapacity() { return source.maxCapacity(); }
    public ByteBufAllocator alloc() { return source.alloc(); }
    public java.nio.ByteOrder order() { return source.order(); }
    public ByteBuf order(java.nio.ByteOrder a0) { return wrap(source.order(a0)); }
    public ByteBuf unwrap() { return wrap(source.unwrap()); }
    public boolean isDirect() { return source.isDirect(); }
    public boolean isReadOnly() { return source.isReadOnly(); }
    public ByteBuf asReadOnly() { return wrap(source.asReadOnly()); }
    public int readerIndex() { return source.readerIndex(); }
    public ByteBuf readerIndex(int a0) { return wrap(source.readerIndex(a0)); }
    public int writerIndex() { return source.writerIndex(); }
    public ByteBuf writerIndex(int a0) { return wrap(source.writerIndex(a0)); }
    public ByteBuf setIndex(int a0, int a1) { return wrap(source.setIndex(a0, a1)); }
    public int readableBytes() { return source.readableBytes(); }
    public int writableBytes() { return source.writableBytes(); }
    public int maxWritableBytes() { return source.maxWritableBytes(); }
    public boolean isReadable() { return source.isReadable(); }
    public boolean isReadable(int a0) { return source.isReadable(a0); }
    public boolean isWritable() { return source.isWritable(); }
    public boolean isWritable(int a0) { return source.isWritable(a0); }
    public ByteBuf clear() { return wrap(source.clear()); }
    public ByteBuf markReaderIndex() { return wrap(source.markReaderIndex()); }
    public ByteBuf resetReaderIndex() { return wrap(source.resetReaderIndex()); }
    public ByteBuf markWriterIndex() { return wrap(source.markWriterIndex()); }
    public ByteBuf resetWriterIndex() { return wrap(source.resetWriterIndex()); }
    public ByteBuf discardReadBytes() { return wrap(source.discardReadBytes()); }
    public ByteBuf discardSomeReadBytes() { return wrap(source.discardSomeReadBytes()); }
    public ByteBuf ensureWritable(int a0) { return wrap(source.ensureWritable(a0)); }
    public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    public byte getByte(int a0) { return source.getByte(a0); }
    public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    public short getShort(int a0) { return source.getShort(a0); }
    public short getShortLE(int a0) { return source.getShortLE(a0); }
    public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    public int getMedium(int a0) { return source.getMedium(a0); }
    public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    public int getInt(int a0) { return source.getInt(a0); }
    public int getIntLE(int a0) { return source.getIntLE(a0); }
    public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    public long getLong(int a0) { return source.getLong(a0); }
    public long getLongLE(int a0) { return source.getLongLE(a0); }
    public char getChar(int a0) { return source.getChar(a0); }
    public float getFloat(int a0) { return source.getFloat(a0); }
    public double getDouble(int a0) { return source.getDouble(a0); }
    public ByteBuf getBytes(int a0, ByteBuf a1) { return wrap(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return wrap(source.getBytes(a0, a1, a2)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, byte[] a1) { return wrap(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return wrap(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return wrap(source.getBytes(a0, a1, a2)); }
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return source.getBytes(a0, a1, a2); }
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.getBytes(a0, a1, a2, a3); }
    public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return source.getCharSequence(a0, a1, a2); }
    public ByteBuf setBoolean(int a0, boolean a1) { return wrap(source.setBoolean(a0, a1)); }
    public ByteBuf setByte(int a0, int a1) { return wrap(source.setByte(a0, a1)); }
    public ByteBuf setShort(int a0, int a1) { return wrap(source.setShort(a0, a1)); }
    public ByteBuf setShortLE(int a0, int a1) { return wrap(source.setShortLE(a0, a1)); }
    public ByteBuf setMedium(int a0, int a1) { return wrap(source.setMedium(a0, a1)); }
    public ByteBuf setMediumLE(int a0, int a1) { return wrap(source.setMediumLE(a0, a1)); }
    public ByteBuf setInt(int a0, int a1) { return wrap(source.setInt(a0, a1)); }
    public ByteBuf setIntLE(int a0, int a1) { return wrap(source.setIntLE(a0, a1)); }
    public ByteBuf setLong(int a0, long a1) { return wrap(source.setLong(a0, a1)); }
    public ByteBuf setLongLE(int a0, long a1) { return wrap(source.setLongLE(a0, a1)); }
    public ByteBuf setChar(int a0, int a1) { return wrap(source.setChar(a0, a1)); }
    public ByteBuf setFloat(int a0, float a1) { return wrap(source.setFloat(a0, a1)); }
    public ByteBuf setDouble(int a0, double a1) { return wrap(source.setDouble(a0, a1)); }
    public ByteBuf setBytes(int a0, ByteBuf a1) { return wrap(source.setBytes(a0, a1)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return wrap(source.setBytes(a0, a1, a2)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setBytes(int a0, byte[] a1) { return wrap(source.setBytes(a0, a1)); }
    public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return wrap(source.setBytes(a0, a1)); }
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.setBytes(a0, a1, a2, a3); }
    public ByteBuf setZero(int a0, int a1) { return wrap(source.setZero(a0, a1)); }
    public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return source.setCharSequence(a0, a1, a2); }
    public boolean readBoolean() { return source.readBoolean(); }
    public byte readByte() { return source.readByte(); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public short readShort() { return source.readShort(); }
    public short readShortLE() { return source.readShortLE(); }
    public int readUnsignedShort() { return source.readUnsignedShort(); }
    public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    public int readMedium() { return source.readMedium(); }
    public int readMediumLE() { return source.readMediumLE(); }
    public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    public int readInt() { return source.readInt(); }
    public int readIntLE() { return source.readIntLE(); }
    public long readUnsignedInt() { return source.readUnsignedInt(); }
    public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    public long readLong() { return source.readLong(); }
    public long readLongLE() { return source.readLongLE(); }
    public char readChar() { return source.readChar(); }
    public float readFloat() { return source.readFloat(); }
    public double readDouble() { return source.readDouble(); }
    public ByteBuf readBytes(int a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readSlice(int a0) { return wrap(source.readSlice(a0)); }
    public ByteBuf readRetainedSlice(int a0) { return wrap(source.readRetainedSlice(a0)); }
    public ByteBuf readBytes(ByteBuf a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(ByteBuf a0, int a1) { return wrap(source.readBytes(a0, a1)); }
    public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    public ByteBuf readBytes(byte[] a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(byte[] a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    public ByteBuf readBytes(java.nio.ByteBuffer a0) { return wrap(source.readBytes(a0)); }
    public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return wrap(source.readBytes(a0, a1)); }
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return source.readBytes(a0, a1); }
    public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return source.readCharSequence(a0, a1); }
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.readBytes(a0, a1, a2); }
    public ByteBuf skipBytes(int a0) { return wrap(source.skipBytes(a0)); }
    public ByteBuf writeBoolean(boolean a0) { return wrap(source.writeBoolean(a0)); }
    public ByteBuf writeByte(int a0) { return wrap(source.writeByte(a0)); }
    public ByteBuf writeShort(int a0) { return wrap(source.writeShort(a0)); }
    public ByteBuf writeShortLE(int a0) { return wrap(source.writeShortLE(a0)); }
    public ByteBuf writeMedium(int a0) { return wrap(source.writeMedium(a0)); }
    public ByteBuf writeMediumLE(int a0) { return wrap(source.writeMediumLE(a0)); }
    public ByteBuf writeInt(int a0) { return wrap(source.writeInt(a0)); }
    public ByteBuf writeIntLE(int a0) { return wrap(source.writeIntLE(a0)); }
    public ByteBuf writeLong(long a0) { return wrap(source.writeLong(a0)); }
    public ByteBuf writeLongLE(long a0) { return wrap(source.writeLongLE(a0)); }
    public ByteBuf writeChar(int a0) { return wrap(source.writeChar(a0)); }
    public ByteBuf writeFloat(float a0) { return wrap(source.writeFloat(a0)); }
    public ByteBuf writeDouble(double a0) { return wrap(source.writeDouble(a0)); }
    public ByteBuf writeBytes(ByteBuf a0) { return wrap(source.writeBytes(a0)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1) { return wrap(source.writeBytes(a0, a1)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    public ByteBuf writeBytes(byte[] a0) { return wrap(source.writeBytes(a0)); }
    public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    public ByteBuf writeBytes(java.nio.ByteBuffer a0) { return wrap(source.writeBytes(a0)); }
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.writeBytes(a0, a1, a2); }
    public ByteBuf writeZero(int a0) { return wrap(source.writeZero(a0)); }
    public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return source.writeCharSequence(a0, a1); }
    public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    public int forEachByte(io.netty.util.ByteProcessor a0) { return source.forEachByte(a0); }
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return source.forEachByteDesc(a0); }
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    public ByteBuf copy() { return wrap(source.copy()); }
    public ByteBuf copy(int a0, int a1) { return wrap(source.copy(a0, a1)); }
    public ByteBuf slice() { return wrap(source.slice()); }
    public ByteBuf retainedSlice() { return wrap(source.retainedSlice()); }
    public ByteBuf slice(int a0, int a1) { return wrap(source.slice(a0, a1)); }
    public ByteBuf retainedSlice(int a0, int a1) { return wrap(source.retainedSlice(a0, a1)); }
    public ByteBuf duplicate() { return wrap(source.duplicate()); }
    public ByteBuf retainedDuplicate() { return wrap(source.retainedDuplicate()); }
    public int nioBufferCount() { return source.nioBufferCount(); }
    public java.nio.ByteBuffer nioBuffer() { return source.nioBuffer(); }
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    public java.nio.ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    public boolean hasArray() { return source.hasArray(); }
    public byte[] array() { return source.array(); }
    public int arrayOffset() { return source.arrayOffset(); }
    public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    public long memoryAddress() { return source.memoryAddress(); }
    public String toString(java.nio.charset.Charset a0) { return source.toString(a0); }
    public String toString(int a0, int a1, java.nio.charset.Charset a2) { return source.toString(a0, a1, a2); }
    public int hashCode() { return source.hashCode(); }
    public boolean equals(Object a0) { return source.equals(a0); }
    public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
    public String toString() { return source.toString(); }
    public ByteBuf retain(int a0) { return wrap(source.retain(a0)); }
    public ByteBuf retain() { return wrap(source.retain()); }
    public ByteBuf touch() { return wrap(source.touch()); }
    public ByteBuf touch(Object a0) { return wrap(source.touch(a0)); }
    public int refCnt() { return source.refCnt(); }
    public boolean release() { return source.release(); }
    public boolean release(int a0) { return source.release(a0); }
}
