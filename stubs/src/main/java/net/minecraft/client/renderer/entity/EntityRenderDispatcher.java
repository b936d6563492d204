// Stand-in for the game's entity render dispatcher (see README): holds the renderers, avatars per skin model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public class EntityRenderDispatcher {
    private final ItemModelResolver itemModelResolver;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final Map<PlayerModelType, AvatarRenderer<Player>> playerRenderers = new EnumMap<>(PlayerModelType.class);
    private final EntityRenderer<Entity, EntityRenderState> fallback;

    public EntityRenderDispatcher(ItemModelResolver itemModelResolver) {
        this.itemModelResolver = itemModelResolver;
        EntityRendererProvider.Context context = createContext();
        // Renderers are made once, in the constructor, unlike the game, which builds its renderers
        // on resource reload.
        for (PlayerModelType type : PlayerModelType.values()) {
            playerRenderers.put(type, new AvatarRenderer<>(context, type == PlayerModelType.SLIM));
        }
        fallback = new EntityRenderer<>(context) {
            @Override
            public EntityRenderState createRenderState() {
                return new EntityRenderState();
            }
        };
    }

    public EntityRendererProvider.Context createContext() {
        return new EntityRendererProvider.Context(this, itemModelResolver);
    }

    /** Players get the wide avatar renderer; other entities their registered renderer or a plain one. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        // A player always gets the wide renderer here, unlike the game, which picks the player's
        // renderer by their skin's model type.
        if (entity instanceof Player) {
            return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) playerRenderers.get(PlayerModelType.WIDE);
        }
        EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
        return (EntityRenderer<? super T, ?>) (renderer != null ? renderer : fallback);
    }

    public Map<PlayerModelType, AvatarRenderer<Player>> getPlayerRenderers() {
        return playerRenderers;
    }

    public Map<EntityType<?>, EntityRenderer<?, ?>> getRenderers() {
        return renderers;
    }

    /** Stand-in extra: extract the entity's state and submit it, as one frame would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Entity> EntityRenderState submitEntity(T entity, float partialTick, PoseStack poseStack,
                                                            SubmitNodeCollector collector) {
        EntityRenderer renderer = getRenderer(entity);
        EntityRenderState state = renderer.createRenderState(entity, partialTick);
        renderer.submit(state, poseStack, collector, new CameraRenderState());
        return state;
    }
}
