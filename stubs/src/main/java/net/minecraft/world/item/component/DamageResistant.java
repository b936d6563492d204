// Stand-in for Minecraft's DamageResistant component (see README): the damage-type tag the item entity shrugs off.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public record DamageResistant(TagKey<DamageType> types) {
    /**
     * A bare tag here, where Minecraft's codec nests it under a "types" field.
     */
    public static final Codec<DamageResistant> CODEC =
            TagKey.hashedCodec(Registries.DAMAGE_TYPE).xmap(DamageResistant::new, DamageResistant::types);
    public static final StreamCodec<RegistryFriendlyByteBuf, DamageResistant> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
}
