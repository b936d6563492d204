// Stand-in for the game's entity renderer provider (see README): a factory from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * Only two parts here; the game's context also supplies the model set and font.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ItemModelResolver itemModelResolver;

        public Context(EntityRenderDispatcher dispatcher, ItemModelResolver itemModelResolver) {
            this.dispatcher = dispatcher;
            this.itemModelResolver = itemModelResolver;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return dispatcher;
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }
    }
}
