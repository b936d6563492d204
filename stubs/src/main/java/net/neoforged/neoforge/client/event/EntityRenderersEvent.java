// Stand-in for NeoForge's EntityRenderersEvent (see README): renderer registration and layer adding.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

import org.jetbrains.annotations.Nullable;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    protected final EntityRenderDispatcher dispatcher;

    protected EntityRenderersEvent(EntityRenderDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Unlike NeoForge's RegisterRenderers, which also offers registerEntityRenderer for entity
     * types, this stub can register only block entity renderers.
     */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public RegisterRenderers() {
            this(Minecraft.getInstance().getEntityRenderDispatcher());
        }

        public RegisterRenderers(EntityRenderDispatcher dispatcher) {
            super(dispatcher);
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> blockEntityType, BlockEntityRendererProvider<T, S> provider) {
            BlockEntityRenderers.register(blockEntityType, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        public AddLayers() {
            this(Minecraft.getInstance().getEntityRenderDispatcher());
        }

        public AddLayers(EntityRenderDispatcher dispatcher) {
            super(dispatcher);
        }

        public Set<PlayerModelType> getSkins() {
            return dispatcher.getPlayerRenderers().keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player, ? extends AvatarRenderState>> @Nullable R getSkin(
                PlayerModelType skin) {
            return (R) dispatcher.getPlayerRenderers().get(skin);
        }

        public <R extends EntityRenderer<? extends Player, ? extends AvatarRenderState>> @Nullable R getPlayerRenderer(
                PlayerModelType skin) {
            return getSkin(skin);
        }
    }
}
