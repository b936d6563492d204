// Stand-in for the game's ResolvableInt (see README): an int that may depend on a loot context (constants here).
package net.minecraft.world.level.storage.loot.providers.number.ints;

import java.util.function.Function;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface ResolvableInt {
    int resolve(LootContext context);

    /** The value without a context (the stand-in only has constants). */
    int constantValue();

    static ResolvableInt constant(int value) {
        return new Constant(value);
    }

    /** Resolves the int a component of the stack carries, or {@code fallback} without the component. */
    static <T> int getFromItem(ItemStack stack, DataComponentType<T> type, Function<T, ResolvableInt> getter,
                               LootContext context, int fallback) {
        T component = stack.get(type);
        return component == null ? fallback : getter.apply(component).resolve(context);
    }

    record Constant(int value) implements ResolvableInt {
        @Override
        public int resolve(LootContext context) {
            return value;
        }

        @Override
        public int constantValue() {
            return value;
        }
    }
}
