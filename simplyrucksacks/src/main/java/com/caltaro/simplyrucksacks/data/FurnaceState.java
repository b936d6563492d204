/*
 * Holds a rucksack furnace's burn and cook counters as an immutable record, with a codec for saved
 * data and a stream codec for network packets. The with-methods return copies that change only the
 * named fields.
 */
package com.caltaro.simplyrucksacks.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Per-rucksack furnace state: remaining burn, burn duration and cook progress. */
public record FurnaceState(int lit, int litDuration, int cookProgress) {
    public static final FurnaceState EMPTY = new FurnaceState(0, 0, 0);

    /**
     * Each field is optional and defaults to 0, so data missing all three decodes equal to EMPTY.
     */
    public static final Codec<FurnaceState> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("lit", 0).forGetter(FurnaceState::lit),
            Codec.INT.optionalFieldOf("lit_duration", 0).forGetter(FurnaceState::litDuration),
            Codec.INT.optionalFieldOf("cook_progress", 0).forGetter(FurnaceState::cookProgress)
    ).apply(i, FurnaceState::new));

    /**
     * Writer and reader use the same lit, litDuration, cookProgress order; Java evaluates
     * constructor arguments left to right, so each read lands in the matching field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FurnaceState> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                buf.writeVarInt(s.lit);
                buf.writeVarInt(s.litDuration);
                buf.writeVarInt(s.cookProgress);
            },
            buf -> new FurnaceState(buf.readVarInt(), buf.readVarInt(), buf.readVarInt())
    );

    /**
     * Only a positive count is lit; 0 and negative values are not.
     */
    public boolean isLit() {
        return lit > 0;
    }

    /**
     * Cook progress carries over unchanged while the burn counters are replaced.
     */
    public FurnaceState withLit(int lit, int duration) {
        return new FurnaceState(lit, duration, cookProgress);
    }

    public FurnaceState withCookProgress(int progress) {
        return new FurnaceState(lit, litDuration, progress);
    }

    /** Whether all three fields equal the given values. */
    public boolean matches(int lit, int duration, int progress) {
        return this.lit == lit && this.litDuration == duration && this.cookProgress == progress;
    }
}
