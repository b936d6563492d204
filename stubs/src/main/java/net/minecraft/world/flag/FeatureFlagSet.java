// Stand-in for Minecraft's FeatureFlagSet (see README): the enabled experimental features (always all, here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public static final FeatureFlagSet ALL = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
