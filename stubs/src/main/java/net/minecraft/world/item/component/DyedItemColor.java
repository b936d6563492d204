// Stand-in for Minecraft's DyedItemColor component (see README): an RGB dye colour on a stack.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb) {
    /**
     * Only a plain int is read here; Minecraft's colour codec also accepts an RGB float list.
     */
    public static final Codec<DyedItemColor> CODEC = Codec.INT.xmap(DyedItemColor::new, DyedItemColor::rgb);
    public static final StreamCodec<RegistryFriendlyByteBuf, DyedItemColor> STREAM_CODEC = StreamCodec.of(
            (buf, c) -> buf.writeInt(c.rgb), buf -> new DyedItemColor(buf.readInt()));

    public static int getOrDefault(ItemStack stack, int fallback) {
        DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
        return color != null ? 0xFF000000 | color.rgb : fallback;
    }
}
