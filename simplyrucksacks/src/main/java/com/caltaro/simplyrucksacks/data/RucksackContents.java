package com.caltaro.simplyrucksacks.data;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** An immutable run of item stacks: one region of a rucksack, stored as a data component. */
public final class RucksackContents {
    public static final RucksackContents EMPTY = new RucksackContents(List.of());

    /** Saved as the list of stacks in slot order, empty slots included. */
    public static final Codec<RucksackContents> CODEC =
            ItemStack.OPTIONAL_CODEC.listOf().xmap(RucksackContents::of, contents -> contents.stacks);

    /** The count comes first, then each stack in slot order. */
    public static final StreamCodec<RegistryFriendlyByteBuf, RucksackContents> STREAM_CODEC = StreamCodec.of(
            (buf, contents) -> {
                buf.writeVarInt(contents.stacks.size());
                for (ItemStack stack : contents.stacks) {
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                List<ItemStack> stacks = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    stacks.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
                }
                return new RucksackContents(stacks);
            });

    private final List<ItemStack> stacks;

    private RucksackContents(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    /** Copies every stack, so later changes to the given stacks never reach this value. */
    public static RucksackContents of(List<ItemStack> stacks) {
        return new RucksackContents(stacks.stream().map(ItemStack::copy).toList());
    }

    /** The stack at {@code index}; empty past the end. */
    public ItemStack get(int index) {
        return index < stacks.size() ? stacks.get(index) : ItemStack.EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RucksackContents contents) || contents.stacks.size() != stacks.size()) {
            return false;
        }
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack a = stacks.get(i);
            ItemStack b = contents.stacks.get(i);
            if (a.getCount() != b.getCount() || !ItemStack.isSameItemSameComponents(a, b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (ItemStack stack : stacks) {
            hash = 31 * hash + (stack.isEmpty() ? 0 : stack.getItem().hashCode() * 31 + stack.getCount());
        }
        return hash;
    }
}
