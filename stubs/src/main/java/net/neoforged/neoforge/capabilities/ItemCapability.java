// Stand-in for NeoForge's ItemCapability (see README): a named capability with per-item providers.
package net.neoforged.neoforge.capabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class ItemCapability<T, C> {
    private final Identifier name;
    private final List<BiFunction<ItemStack, C, T>> providers = new CopyOnWriteArrayList<>();

    private ItemCapability(Identifier name) {
        this.name = name;
    }

    /**
     * The type and context classes are ignored, and each call makes a new instance, unlike
     * NeoForge, which returns the one instance already created under the same name.
     */
    public static <T, C> ItemCapability<T, C> create(Identifier name, Class<T> typeClass, Class<C> contextClass) {
        return new ItemCapability<>(name);
    }

    /** Adds a provider; it returns null for stacks it does not handle. */
    public void registerProvider(BiFunction<ItemStack, C, T> provider) {
        providers.add(provider);
    }

    @Nullable
    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) {
            return null;
        }
        for (BiFunction<ItemStack, C, T> provider : providers) {
            T result = provider.apply(stack, context);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
