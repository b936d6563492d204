/*
 * Calls into SimplyTents' own classes: it recognizes tent items and tent blocks, asks a tent block
 * whether its footprint is clear, and packs a placed tent by using it as a crouching player.
 * SimplyTentsCompat calls each method only after its isLoaded() check passes, and
 * RucksackTentHandler uses those wrappers.
 */
package com.caltaro.simplyrucksacks.integration;

import com.caltaro.simplytents.tent.block.MyGeoBlock;
import com.caltaro.simplytents.tent.block.TentBlockItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

final class SimplyTentsBridge {

    private SimplyTentsBridge() {}

    static boolean isTentItem(final ItemStack stack) {
        // Either item type matches; a plain BlockItem counts when the block it places is a
        // MyGeoBlock.
        return stack.getItem() instanceof TentBlockItem
                || stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof MyGeoBlock;
    }

    static boolean isTentBlock(final Level level, final BlockPos pos) {
        final BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        final Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Any block registered under the SimplyTents namespace counts as a tent here, not only
        // MyGeoBlock blocks.
        return id != null && SimplyTentsCompat.MOD_ID.equals(id.getNamespace());
    }

    static boolean isTentSpaceClear(
            final ItemStack tentStack, final Level level, final BlockPos anchor, final Direction facing) {
        // A stack that is not a BlockItem placing a MyGeoBlock yields false, which deploy()
        // reports as no_space.
        return tentStack.getItem() instanceof BlockItem blockItem
                && blockItem.getBlock() instanceof MyGeoBlock tentBlock
                && tentBlock.isTentSpaceClear(level, anchor, facing);
    }

    /** Use the tent block with an empty hand while crouching; the pose is restored afterwards. */
    static boolean packTent(final ServerPlayer player, final ServerLevel level, final BlockPos pos,
            final BlockHitResult hit) {
        final BlockState state = level.getBlockState(pos);
        final Pose previousPose = player.getPose();
        // The finally block puts the earlier pose back even if useItemOn throws.
        try {
            // Interact as a crouching player.
            player.setPose(Pose.CROUCHING);
            // The tent is used with an empty stack, and consumesAction() decides the result;
            // pack() then looks for the tent item in the inventory or on the ground.
            final InteractionResult result = state.useItemOn(ItemStack.EMPTY, level, player,
                    InteractionHand.MAIN_HAND, hit);
            return result.consumesAction();
        } finally {
            player.setPose(previousPose);
        }
    }
}
