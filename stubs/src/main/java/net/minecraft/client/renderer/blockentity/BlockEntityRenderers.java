// Stand-in for the game's block entity renderer registry (see README): providers by type, renderers made once.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDERERS = new HashMap<>();
    private static ItemModelResolver resolver = new ItemModelResolver();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity, S extends BlockEntityRenderState> void register(
            BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    /** Stand-in extra: the renderer for a type, created from its provider on first use; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> @Nullable BlockEntityRenderer<T, BlockEntityRenderState> getRenderer(
            BlockEntityType<?> type) {
        BlockEntityRendererProvider<?, ?> provider = PROVIDERS.get(type);
        if (provider == null) {
            return null;
        }
        return (BlockEntityRenderer<T, BlockEntityRenderState>) RENDERERS.computeIfAbsent(type,
                t -> provider.create(new BlockEntityRendererProvider.Context(resolver)));
    }

    /** Stand-in extra: extract and submit one block entity as a frame would; null if it has no renderer. */
    public static @Nullable BlockEntityRenderState submit(BlockEntity blockEntity, PoseStack poseStack,
                                                          SubmitNodeCollector collector) {
        BlockEntityRenderer<BlockEntity, BlockEntityRenderState> renderer = getRenderer(blockEntity.getType());
        if (renderer == null) {
            return null;
        }
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, 1.0F, Vec3.ZERO, null);
        renderer.submit(state, poseStack, collector, new CameraRenderState());
        return state;
    }
}
