// Stand-in for the game's byte NBT tag (see README).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);

    public static ByteTag valueOf(boolean value) {
        return value ? valueOf((byte) 1) : ZERO;
    }

    private ByteTag(byte value) {
        super(value);
    }

    /**
     * Allocates a new tag on every call, where the game returns cached shared instances.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }
}
