/*
 * Supplies a network codec that writes item stacks without their STORAGE data, so the receiving
 * side gets a stack that looks the same but carries none of its stored contents. renderView makes
 * the stripped copy.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.data.StackData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class ModAttachments {
    // Encodes stacks without their stored contents; decodes them as plain stacks.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> RENDER_VIEW_CODEC =
            StreamCodec.of((buf, stack) -> ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, renderView(stack)),
                    ItemStack.OPTIONAL_STREAM_CODEC::decode);

    public static ItemStack renderView(ItemStack stack) {
        // An empty stack returns the shared EMPTY constant rather than a copy, so nothing is
        // removed from it.
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // Copies first so the caller's stack keeps its STORAGE data and only the copy loses it.
        ItemStack view = stack.copy();
        StackData.remove(view, ModDataComponents.STORAGE);
        return view;
    }

    private ModAttachments() {}
}
