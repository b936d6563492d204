// Stand-in for the game's avatar (player) renderer (see README): extracts avatar states and runs its layers.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class AvatarRenderer<T extends Player> extends LivingEntityRenderer<T, AvatarRenderState, PlayerModel> {
    private static final Identifier WIDE = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    private static final Identifier SLIM = Identifier.withDefaultNamespace("textures/entity/player/slim/alex.png");

    public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel(HumanoidModel.createRoot(), slim), 0.5F);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(T player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        state.id = player.getId();
        state.isCrouching = player.isCrouching();
        state.isSpectator = player.isSpectator();
        state.slim = model.slim;
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        // Fixed default textures by model type, unlike the game, which returns the player's own
        // skin texture.
        return state.slim ? SLIM : WIDE;
    }
}
