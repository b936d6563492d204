// Stand-in for the game's int NBT tag (see README).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int value) {
        super(value);
    }

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public int value() {
        return value.intValue();
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }
}
