// Stand-in for the game's avatar (player) render state (see README): mixin target for mods' extra data.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
    public boolean isSpectator;
    public boolean slim;
}
