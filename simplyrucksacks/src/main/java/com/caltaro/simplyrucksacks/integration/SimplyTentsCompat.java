package com.caltaro.simplyrucksacks.integration;

import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Optional soft-integration with SimplyTents: the Tent Harness module deploys and packs
 * the player's tent. All calls return {@code false} when SimplyTents isn't loaded.
 */
public final class SimplyTentsCompat {

    public static final String MOD_ID = "simplytents";

    /**
     * null means not probed yet. It stays null until the mod list is ready.
     */
    private static Boolean loaded;

    private SimplyTentsCompat() {}

    public static boolean isLoaded() {
        if (loaded == null) {

            // Before the mod list is ready, this returns false without caching, so a later call
            // probes again.
            if (!Platform.modListReady()) {
                return false;
            }

            loaded = Platform.isModLoaded(MOD_ID);
        }
        return loaded;
    }

    /** True when the stack is a SimplyTents tent item. */
    public static boolean isTentItem(final ItemStack stack) {
        // Short-circuits, so SimplyTentsBridge is never reached when SimplyTents is absent.
        return isLoaded() && SimplyTentsBridge.isTentItem(stack);
    }

    /** True when {@code pos} holds a SimplyTents tent block. */
    public static boolean isTentBlock(final Level level, final BlockPos pos) {
        return isLoaded() && SimplyTentsBridge.isTentBlock(level, pos);
    }

    /** True when the tent block of {@code tentStack} reports clear space at {@code anchor}. */
    public static boolean isTentSpaceClear(
            final ItemStack tentStack, final Level level, final BlockPos anchor, final Direction facing) {
        return isLoaded() && SimplyTentsBridge.isTentSpaceClear(tentStack, level, anchor, facing);
    }

    /**
     * Pack the tent at {@code pos} by using it with an empty hand while the player is
     * temporarily crouching. The resulting item is collected by {@code RucksackTentHandler}.
     *
     * @return whether the action was consumed
     */
    public static boolean packTent(final ServerPlayer player, final ServerLevel level, final BlockPos pos,
            final BlockHitResult hit) {
        // false covers both a missing SimplyTents and a tent that refused to pack.
        return isLoaded() && SimplyTentsBridge.packTent(player, level, pos, hit);
    }
}
