// Stand-in for the game's item model resolver (see README): records each call and fills the state.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    /** One resolver call as it was made. */
    public record Call(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                       @Nullable Level level, @Nullable ItemOwner owner, int seed) {
    }

    public final List<Call> calls = new ArrayList<>();

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 @Nullable Level level, @Nullable ItemOwner owner, int seed) {
        calls.add(new Call(state, stack.isEmpty() ? ItemStack.EMPTY : stack.copy(), context, level, owner, seed));
        state.record(stack, context, level, owner, seed);
    }
}
