// Stand-in for Minecraft's CookingFuel component (see README): how long an item burns in a furnace.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public record CookingFuel(ResolvableInt burnTime) {
    /** Stand-in: burn times are constant tick counts, stored as such. */
    public static final Codec<CookingFuel> CODEC = Codec.INT.xmap(CookingFuel::ofTicks, CookingFuel::ticks);
    public static final StreamCodec<RegistryFriendlyByteBuf, CookingFuel> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public static CookingFuel ofTicks(int ticks) {
        return new CookingFuel(ResolvableInt.constant(ticks));
    }

    public int ticks() {
        return burnTime.constantValue();
    }
}
