package com.caltaro.simplyrucksacks.inventory;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The data the client needs to build the same {@link RucksackMenu}.
 *
 * @param stack      the rucksack stack the menu binds to
 * @param sourceSlot where the rucksack lives: {@link RucksackMenu#SOURCE_EQUIPPED},
 *                   {@link RucksackMenu#SOURCE_HOOK}, or a player-inventory slot index
 * @param hookPos    the backpack hook's position when {@code sourceSlot == SOURCE_HOOK}, else {@code null}
 */
public record RucksackMenuData(ItemStack stack, int sourceSlot, @Nullable BlockPos hookPos) {

    /**
     * The codec delegates to write and read, which must consume fields in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RucksackMenuData> STREAM_CODEC =
            StreamCodec.of((buf, data) -> data.write(buf), RucksackMenuData::read);

    public void write(RegistryFriendlyByteBuf buf) {
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
        buf.writeVarInt(sourceSlot);
        // The hook position is written only for hook menus. A hook menu without one throws
        // NullPointerException rather than writing a truncated payload.
        if (sourceSlot == RucksackMenu.SOURCE_HOOK) buf.writeBlockPos(Objects.requireNonNull(hookPos, "hook menu without a hook position"));
    }

    public static RucksackMenuData read(RegistryFriendlyByteBuf buf) {
        ItemStack stack = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
        int sourceSlot = buf.readVarInt();
        // Mirrors write. For any other source, hookPos is always null after decoding.
        BlockPos hookPos = sourceSlot == RucksackMenu.SOURCE_HOOK ? buf.readBlockPos() : null;
        return new RucksackMenuData(stack, sourceSlot, hookPos);
    }

    public @Nullable BlockPos hookPos() {
        return hookPos;
    }
}
