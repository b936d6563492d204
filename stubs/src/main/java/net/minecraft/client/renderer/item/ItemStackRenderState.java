// Stand-in for the game's item render state (see README): records what the item model resolver gave it.
package net.minecraft.client.renderer.item;

import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemStackRenderState {
    public ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private ItemStack stack = ItemStack.EMPTY;
    private @Nullable Level level;
    private @Nullable GeoItemRenderer<?> geoRenderer;
    private @Nullable GeoRenderState geoState;

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void clear() {
        displayContext = ItemDisplayContext.NONE;
        stack = ItemStack.EMPTY;
        level = null;
        geoRenderer = null;
        geoState = null;
    }

    /** Called by the resolver: the stack (copied), context, level, owner and seed it was given. */
    void record(ItemStack stack, ItemDisplayContext context, @Nullable Level level, @Nullable ItemOwner owner,
                int seed) {
        clear();
        this.stack = stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
        this.displayContext = context;
        this.level = level;
        if (!this.stack.isEmpty()) {
            geoRenderer = GeoItemRenderer.forItem(this.stack.getItem());
            if (geoRenderer != null) {
                geoState = geoRenderer.extractItemState(this.stack, this, context, level, owner, 1.0F);
            }
        }
    }

    public ItemStack stack() {
        return stack;
    }

    public ItemDisplayContext displayContext() {
        return displayContext;
    }

    public @Nullable Level level() {
        return level;
    }

    /** Submits the item (recorded as one item submit) and, for a GeckoLib item, runs its render pass. */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (isEmpty()) {
            return;
        }
        collector.submitItem(poseStack, this, light, overlay, outlineColor);
        if (geoRenderer != null && geoState != null) {
            geoRenderer.submitItemState(geoState, poseStack, collector, light, overlay, outlineColor);
        }
    }
}
