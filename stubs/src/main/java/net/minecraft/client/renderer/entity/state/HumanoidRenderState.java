// Stand-in for the game's humanoid render state (see README): pose flags of humanoids.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isCrouching;
    public boolean isFallFlying;
}
