// Stand-in for NeoForge's ItemAccess (see README): access to one item stack for capability queries.
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.ItemCapability;
import org.jetbrains.annotations.Nullable;

public final class ItemAccess {
    private final ItemStack stack;

    private ItemAccess(ItemStack stack) {
        this.stack = stack;
    }

    public static ItemAccess forStack(ItemStack stack) {
        return new ItemAccess(stack);
    }

    @Nullable
    public <T> T getCapability(ItemCapability<T, ItemAccess> capability) {
        return capability.getCapability(stack, this);
    }
}
