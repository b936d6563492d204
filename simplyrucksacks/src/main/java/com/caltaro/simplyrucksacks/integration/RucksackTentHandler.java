package com.caltaro.simplyrucksacks.integration;

import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackSlotFilters;
import com.caltaro.simplyrucksacks.util.RucksackMessages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Deploy/pack of SimplyTents tents through the Rucksack's tent harness.
 *
 * <p>Packing is collected from the player's inventory changes first, then from dropped items
 * near the tent as a fallback. One tent per Rucksack.
 */
public final class RucksackTentHandler {

    /** Reach used when deploying a tent. */
    public static final double REACH = 4.0;

    private RucksackTentHandler() {}

    /** Pack the targeted tent, otherwise deploy the harnessed one. */
    public static void toggle(final ServerPlayer player) {
        if (!SimplyTentsCompat.isLoaded()) {
            return;
        }
        // Toggle and pack use the player's block reach, while deploy uses the fixed REACH.
        final BlockHitResult hit = trace(player, Compat.blockReach(player));
        // A targeted tent block means pack. A miss or any other block means deploy.
        if (hit.getType() == HitResult.Type.BLOCK
                && SimplyTentsCompat.isTentBlock(Compat.serverLevel(player), hit.getBlockPos())) {
            pack(player);
        } else {
            deploy(player);
        }
    }

    /** Place the harnessed tent where the player is looking. */
    public static void deploy(final ServerPlayer player) {
        final RucksackInventory inventory = requireHarness(player);
        if (inventory == null) {
            return;
        }
        // Gear slot 0 is the tent slot, shared by deploy and pack.
        final ItemStack tent = inventory.getGear(RucksackInventory.GEAR_TENT);
        if (tent.isEmpty()) {
            RucksackMessages.warn(player, "message.simplyrucksacks.tent_slot_empty");
            return;
        }

        final BlockHitResult hit = trace(player, REACH);
        if (hit.getType() != HitResult.Type.BLOCK) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_target");
            return;
        }

        final ServerLevel level = Compat.serverLevel(player);
        final BlockPos targetPos = hit.getBlockPos();
        final BlockState targetState = level.getBlockState(targetPos);
        // Replaceable blocks (e.g. tall grass) are placed into; otherwise use the cell on the clicked face.
        final BlockPos placePos = targetState.canBeReplaced() ? targetPos : targetPos.relative(hit.getDirection());
        // The tent faces back toward the player. A player facing north places a tent facing south.
        final Direction facing = player.getDirection().getOpposite();

        // Check the tent's footprint before trying to place it.
        if (!SimplyTentsCompat.isTentSpaceClear(tent, level, placePos, facing)) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_space");
            return;
        }

        // The tent is used straight from the gear slot, in a main-hand context, without moving it
        // into the player's hand.
        final UseOnContext context = new UseOnContext(level, player, InteractionHand.MAIN_HAND, tent, hit);
        final InteractionResult result = tent.useOn(context);
        // A non-consuming result also reports no_space, and the tent is not shrunk.
        if (!result.consumesAction()) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_space");
            return;
        }
        // One tent is consumed, and only after the placement succeeded.
        tent.shrink(1);
        // An emptied stack is stored as ItemStack.EMPTY.
        inventory.setGear(RucksackInventory.GEAR_TENT, tent.isEmpty() ? ItemStack.EMPTY : tent);
        RucksackMessages.info(player, "message.simplyrucksacks.tent_deployed");
    }

    /**
     * Pack the targeted tent into the harness slot. Prefers a stack the pack added to the
     * player's inventory, falling back to a tent item dropped near the tent.
     */
    public static void pack(final ServerPlayer player) {
        final RucksackInventory inventory = requireHarness(player);
        if (inventory == null) {
            return;
        }
        // One tent per Rucksack: packing is refused before the world is touched if the slot is
        // already occupied.
        if (!inventory.getGear(RucksackInventory.GEAR_TENT).isEmpty()) {
            RucksackMessages.warn(player, "message.simplyrucksacks.tent_slot_full");
            return;
        }

        final BlockHitResult hit = trace(player, Compat.blockReach(player));
        if (hit.getType() != HitResult.Type.BLOCK) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_tent_targeted");
            return;
        }
        final ServerLevel level = Compat.serverLevel(player);
        final BlockPos corePos = hit.getBlockPos();
        if (!SimplyTentsCompat.isTentBlock(level, corePos)) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_tent_targeted");
            return;
        }

        // The snapshot must be taken before packing so takeNewlyAdded can diff against it.
        final List<ItemStack> before = snapshotInventory(player);
        if (!SimplyTentsCompat.packTent(player, level, corePos, hit)) {
            // The tent refused to pack.
            RucksackMessages.warn(player, "message.simplyrucksacks.tent_pack_refused");
            return;
        }
        collectPackedTent(player, level, corePos, inventory, before);
    }

    /** Fallback chain: stack added to the inventory first, then nearby dropped item. */
    private static void collectPackedTent(final ServerPlayer player, final ServerLevel level, final BlockPos corePos,
            final RucksackInventory inventory, final List<ItemStack> before) {
        // The player's inventory is checked first. Only if nothing new appeared there is the
        // ground searched.
        ItemStack packed = takeNewlyAdded(player, before);
        if (packed.isEmpty()) {
            packed = takeFromGround(level, corePos);
        }
        // Here the tent was packed but its item was not found, so nothing is stored in the slot.
        if (packed.isEmpty()) {
            RucksackMessages.warn(player, "message.simplyrucksacks.tent_not_found");
            return;
        }
        inventory.setGear(RucksackInventory.GEAR_TENT, packed);
        RucksackMessages.info(player, "message.simplyrucksacks.tent_stored");
    }

    private static List<ItemStack> snapshotInventory(final ServerPlayer player) {
        final Inventory inventory = player.getInventory();
        final List<ItemStack> copy = new ArrayList<>(inventory.getContainerSize());
        // Copies are stored index-aligned with the inventory slots, so later changes to the live
        // stacks don't alter the snapshot.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            copy.add(inventory.getItem(i).copy());
        }
        return copy;
    }

    /**
     * Find a tent stack the pack added: a tent slot that was empty, changed, or gained count
     * since {@code before}. Moves one item out and returns it.
     */
    private static ItemStack takeNewlyAdded(final ServerPlayer player, final List<ItemStack> before) {
        final Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            final ItemStack now = inventory.getItem(i);
            if (now.isEmpty() || !RucksackSlotFilters.isTent(now)) {
                continue;
            }
            final ItemStack was = before.get(i);
            // For example, a slot that held 1 tent and now holds 2 counts as appeared.
            final boolean appeared = was.isEmpty()
                    || !Compat.sameItemSameData(was, now)
                    || now.getCount() > was.getCount();
            if (appeared) {
                // Only one tent is moved out; the rest of the stack stays in the slot.
                final ItemStack taken = now.copyWithCount(1);
                now.shrink(1);
                // An emptied slot is set to ItemStack.EMPTY.
                if (now.isEmpty()) {
                    inventory.setItem(i, ItemStack.EMPTY);
                }
                return taken;
            }
        }
        return ItemStack.EMPTY;
    }

    /** Pick up the first dropped tent item near the core pos and remove the entity. */
    private static ItemStack takeFromGround(final ServerLevel level, final BlockPos corePos) {
        // The block's box grows by 3 on every side, giving a 7×7×7 search area centred on the core
        // block.
        final AABB searchArea = new AABB(corePos).inflate(3.0);
        for (final ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, searchArea)) {
            if (RucksackSlotFilters.isTent(itemEntity.getItem())) {
                // Unlike takeNewlyAdded, this takes the whole stack, whatever its count, and
                // discards the entity.
                final ItemStack found = itemEntity.getItem().copy();
                itemEntity.discard();
                return found;
            }
        }
        return ItemStack.EMPTY;
    }

    /** Shared gates: SimplyTents loaded and a Tent Harness slotted. Null on failure. */
    private static RucksackInventory requireHarness(final ServerPlayer player) {
        // Returns silently, with no message, when SimplyTents is absent.
        if (!SimplyTentsCompat.isLoaded()) {
            return null;
        }
        final RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null || !inventory.hasModule(RucksackModule.TENT_HARNESS)) {
            RucksackMessages.warn(player, "message.simplyrucksacks.no_tent_harness");
            return null;
        }
        return inventory;
    }

    private static BlockHitResult trace(final ServerPlayer player, final double reach) {
        final Vec3 eye = player.getEyePosition();
        final Vec3 end = eye.add(player.getLookAngle().scale(reach));
        return player.level()
                .clip(new ClipContext(
                        eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
