// Stand-in for the game's NBT binary IO (see README): nameless tags written as id + payload.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(@Nullable Tag tag, DataOutput out) throws IOException {
        Tag t = tag == null ? EndTag.INSTANCE : tag;
        out.writeByte(t.getId());
        writePayload(t, out);
    }

    public static Tag readAnyTag(DataInput in) throws IOException {
        return readPayload(in.readByte(), in);
    }

    private static void writePayload(Tag t, DataOutput out) throws IOException {
        switch (t.getId()) {
            case Tag.TAG_END -> { }
            case Tag.TAG_BYTE -> out.writeByte(((NumericTag) t).byteValue());
            case Tag.TAG_SHORT -> out.writeShort(((NumericTag) t).shortValue());
            case Tag.TAG_INT -> out.writeInt(((NumericTag) t).intValue());
            case Tag.TAG_LONG -> out.writeLong(((NumericTag) t).longValue());
            case Tag.TAG_FLOAT -> out.writeFloat(((NumericTag) t).floatValue());
            case Tag.TAG_DOUBLE -> out.writeDouble(((NumericTag) t).doubleValue());
            case Tag.TAG_STRING -> out.writeUTF(((StringTag) t).value());
            // Each list element here carries its own id byte after the int count, unlike the
            // game's NBT, which writes one element id before the count and then bare payloads.
            case Tag.TAG_LIST -> {
                ListTag list = (ListTag) t;
                out.writeInt(list.size());
                for (Tag e : list) writeAnyTag(e, out);
            }
            case Tag.TAG_COMPOUND -> {
                for (Map.Entry<String, Tag> e : ((CompoundTag) t).entrySet()) {
                    out.writeByte(e.getValue().getId());
                    out.writeUTF(e.getKey());
                    writePayload(e.getValue(), out);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> throw new IOException("Unknown tag type " + t.getId());
        }
    }

    private static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                int n = in.readInt();
                for (int i = 0; i < n; i++) list.add(readAnyTag(in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.put(key, readPayload(t, in));
                }
                return tag;
            }
            // Ids 7, 11 and 12, the game's byte, int and long arrays, have no case here in either
            // direction and end in this IOException.
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
