/*
 * Checks how socketed modules bring outside features into the worn rucksack: dynamic light from a
 * lantern, tent deployment from the simplytents content, elytra gliding and bow ammo. pack builds
 * a rucksack with modules in its first sockets and wear equips it. pressTentKey presses the deploy
 * key through the client and returns the short key of the server's latest overlay message. The
 * tests check that a missing module or an empty gear slot keeps a feature off.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.caltaro.simplytents.SimplyTentsContent;

import dev.lambdaurora.lambdynlights.api.DynamicLightHandlers;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class IntegrationTest {
    /** A rucksack with these modules socketed. */
    static ItemStack pack(Item... modules) {
        ItemStack pack = new ItemStack(ModItems.RUCKSACK.get());
        for (int i = 0; i < modules.length; i++) {
            RucksackInventory.of(pack).setStackInSlot(RucksackInventory.MODULE_START + i, new ItemStack(modules[i]));
        }
        return pack;
    }

    static RucksackInventory wear(ServerPlayer player, Item... modules) {
        Platform.setEquipped(player, pack(modules));
        return RucksackInventory.equipped(player);
    }

    static String pressTentKey(ServerPlayer player) {
        int key = ModKeyMappings.DEPLOY_TENT.getKey().getValue();
        Minecraft.getInstance().keyboardHandler.press(key);
        Minecraft.getInstance().keyboardHandler.release(key);
        Minecraft.getInstance().tick();
        // Takes the latest overlay message and drops its 24-character message.simplyrucksacks.
        // prefix; the cast fails if that message is not translatable.
        return ((TranslatableContents) player.lastOverlayMessage().getContents()).getKey().substring(24);
    }

    @Test
    void wornLanternLightsItsWearer() {
        ServerPlayer player = TestHost.join();
        Minecraft mc = Minecraft.getInstance();
        // There is no light before any pack is worn.
        assertEquals(0, DynamicLightHandlers.getLuminanceFrom(mc.player));
        RucksackInventory pack = wear(player, ModItems.LANTERN_HOOK.get());
        // The lantern hook alone, with an empty lantern slot, gives no light.
        assertEquals(0, DynamicLightHandlers.getLuminanceFrom(mc.player));
        pack.setGear(RucksackInventory.GEAR_LANTERN, new ItemStack(Items.LANTERN));
        // Luminance is read from the client player, so the lantern's light has to reach the
        // client.
        assertEquals(15, DynamicLightHandlers.getLuminanceFrom(mc.player));
        // A lantern left in its slot without the lantern hook gives no light.
        pack.setStackInSlot(RucksackInventory.MODULE_START, ItemStack.EMPTY);
        assertEquals(0, DynamicLightHandlers.getLuminanceFrom(mc.player));
    }

    @Test
    void tentKeyDeploysAndPacksTheHarnessedTentOrSaysWhyNot() {
        ServerPlayer player = TestHost.join();
        Level level = player.level();
        // The floor block is two blocks north of the player's block, where the downward look
        // lands, and the tent goes on top of it.
        BlockPos floor = new BlockPos(400, 63, 398);
        BlockPos tent = floor.above();
        // This stone stands east of the player's own block, inside the space the tent needs, until
        // it is cleared below.
        BlockPos inTheWay = new BlockPos(401, 64, 400);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(inTheWay, Blocks.STONE.defaultBlockState(), 3);
        player.setPos(400.5, 64, 400.5);
        player.setYRot(180);
        player.setXRot(45); // looking down at the floor block, north
        RucksackInventory pack = wear(player);
        // Each press reports the first missing piece in turn: the harness, then a tent in its
        // slot, then room to place it.
        assertEquals("no_tent_harness", pressTentKey(player));
        pack.setStackInSlot(RucksackInventory.MODULE_START, new ItemStack(ModItems.TENT_HARNESS.get()));
        assertEquals("tent_slot_empty", pressTentKey(player));
        pack.setGear(RucksackInventory.GEAR_TENT, new ItemStack(SimplyTentsContent.TENT_ITEM));
        assertEquals("no_space", pressTentKey(player));
        level.setBlock(inTheWay, Blocks.AIR.defaultBlockState(), 3);

        assertEquals("tent_deployed", pressTentKey(player));
        assertSame(SimplyTentsContent.TENT, level.getBlockState(tent).getBlock());
        // Deploying takes the tent out of the gear slot.
        assertTrue(pack.getGear(RucksackInventory.GEAR_TENT).isEmpty());
        assertEquals("tent_stored", pressTentKey(player));
        assertTrue(level.getBlockState(tent).isAir());
        assertTrue(pack.getGear(RucksackInventory.GEAR_TENT).is(SimplyTentsContent.TENT_ITEM));
        // Packing puts the tent back into the gear slot, not into the player's inventory.
        assertTrue(player.getInventory().isEmpty());

        assertEquals("tent_deployed", pressTentKey(player));
        pack.setGear(RucksackInventory.GEAR_TENT, new ItemStack(SimplyTentsContent.TENT_ITEM));
        // With a second tent already in the slot, the placed one cannot be packed, so it stays in
        // the world.
        assertEquals("tent_slot_full", pressTentKey(player));
        assertSame(SimplyTentsContent.TENT, level.getBlockState(tent).getBlock());
        // Removes the tent and the floor so later tests find the area empty.
        level.setBlock(tent, Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(floor, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void gliderHarnessGlidesAndQuiverFeedsBows() {
        ServerPlayer player = TestHost.join();
        // The furnace holds the first socket so the glider harness can replace it below; the
        // quiver takes the second socket.
        RucksackInventory pack = wear(player, Items.FURNACE, ModItems.ARROW_QUIVER.get());
        pack.setGear(RucksackInventory.GEAR_GLIDER, new ItemStack(Items.ELYTRA));
        player.setOnGround(false);
        // Off the ground with an elytra in the glider slot but no harness, gliding does not start.
        assertFalse(player.tryToStartFallFlying());
        pack.setStackInSlot(RucksackInventory.MODULE_START, new ItemStack(ModItems.GLIDER_HARNESS.get()));
        assertTrue(player.tryToStartFallFlying());

        ItemStack bow = new ItemStack(Items.BOW);
        player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        // With no arrows anywhere, the bow cannot be drawn.
        assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, player.level(), bow, InteractionHand.MAIN_HAND));
        pack.setGear(RucksackInventory.GEAR_QUIVER, new ItemStack(Items.ARROW, 5));
        assertEquals(InteractionResult.CONSUME, player.gameMode.useItem(player, player.level(), bow, InteractionHand.MAIN_HAND));
        // The quiver's stack itself is returned, not a copy.
        assertSame(pack.getGear(RucksackInventory.GEAR_QUIVER), player.getProjectile(bow));
        // The player's own arrows come first.
        ItemStack own = new ItemStack(Items.SPECTRAL_ARROW);
        player.getInventory().setItem(9, own);
        // Slot 9 is the first main-inventory slot after the hotbar.
        assertSame(own, player.getProjectile(bow));
    }
}
