// Stand-in for the game's numeric NBT tags (see README): a boxed number with its tag id.
package net.minecraft.nbt;

import java.util.Optional;

public abstract class NumericTag implements Tag {
    protected final Number value;

    NumericTag(Number value) {
        this.value = value;
    }

    public Number box() {
        return value;
    }

    /**
     * In this and the other integer getters, a float or double tag truncates toward zero here
     * (-1.5 gives -1); the game's float and double tags floor, giving -2.
     */
    public byte byteValue() {
        return value.byteValue();
    }

    public short shortValue() {
        return value.shortValue();
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        return value.floatValue();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.getId() == getId() && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        String suffix = switch (getId()) {
            case TAG_BYTE -> "b";
            case TAG_SHORT -> "s";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
        return value + suffix;
    }
}
