/*
 * Tests that a worn rucksack draws a matching tool from its rack into the main hand and puts it
 * back after a delay. Targeting the stone block draws the pickaxe, and attacking a living entity
 * draws the sword. The held item is stowed while the tool is out and returns after
 * Config.TOOL_RETURN_DELAY idle ticks. rack builds the setup that targetStone and idle then drive
 * on the shared server. Locks, the scope setting and a manual pick change what gets drawn and
 * whether it goes back.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload.Action;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;

import org.junit.jupiter.api.Test;

class ToolSwapTest {
    /**
     * Fixed block position that rack fills with stone each time, so every test targets the same
     * block.
     */
    private static final BlockPos STONE = new BlockPos(2, 64, 2);

    /** A pack with the smart swap chip, a pickaxe and a sword on the rack, the given item in hand. */
    static RucksackInventory rack(ServerPlayer player, Item held) {
        // The pack is worn with the smart swap chip, which these tests rely on for drawing; rack
        // slot 1 holds the pickaxe and slot 4 the sword.
        RucksackInventory pack = ActionTest.wear(player, ModItems.SMART_SWAP_CHIP.get());
        pack.setTool(1, new ItemStack(Items.IRON_PICKAXE));
        pack.setTool(4, new ItemStack(Items.IRON_SWORD));
        player.getInventory().setSelectedItem(new ItemStack(held));
        player.level().setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
        return pack;
    }

    static void targetStone(ServerPlayer player) {
        // Sends a start-of-breaking action on the stone's top face through the server game mode,
        // as a real left click on the block would.
        player.gameMode.handleBlockBreakAction(STONE, LeftClickBlock.Action.START, Direction.UP);
    }

    private static void idle() {
        // Ticks exactly the configured return delay; the first test shows that one tick fewer
        // still leaves the drawn tool in hand.
        TestHost.server().tickServer(Config.TOOL_RETURN_DELAY.get());
    }

    @Test
    void targetAndAttackDrawTheToolUntilIdle() {
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = rack(player, Items.IRON_SHOVEL);
        targetStone(player);
        // The held shovel went into rack slot 2 rather than the pickaxe's slot 1, so the draw does
        // not just swap two slots.
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE) && pack.getTool(2).is(Items.IRON_SHOVEL));
        // One tick short of the delay keeps the pickaxe drawn; the next single tick returns it to
        // slot 1 and the shovel to the hand.
        TestHost.server().tickServer(Config.TOOL_RETURN_DELAY.get() - 1);
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE));
        TestHost.server().tickServer();
        assertTrue(player.getMainHandItem().is(Items.IRON_SHOVEL) && pack.getTool(1).is(Items.IRON_PICKAXE));

        // An item entity is not a living target, so attacking it must leave the shovel in hand.
        player.attack(new ItemEntity(player.level(), 0, 64, 0, new ItemStack(Items.STICK)));
        assertTrue(player.getMainHandItem().is(Items.IRON_SHOVEL), "only living targets draw");
        // Another server player is a living target, so this attack draws the sword from slot 4.
        player.attack(new ServerPlayer(TestHost.server(), player.level(), GameProfile.offline("Target")));
        assertTrue(player.getMainHandItem().is(Items.IRON_SWORD));
        idle();
        assertTrue(player.getMainHandItem().is(Items.IRON_SHOVEL) && pack.getTool(4).is(Items.IRON_SWORD));
    }

    @Test
    void locksAndScopeDrawNothingAndManualPickStays() {
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = rack(player, Items.IRON_SWORD);
        // With the sword slot emptied, the pickaxe is the only rack tool and the held sword has a
        // free slot to go to.
        pack.setTool(4, ItemStack.EMPTY);
        // A held sword: the tool-only scope keeps it, tool-or-weapon stows it.
        pack.setSettings(pack.settings().withNextScope().withNextScope());
        targetStone(player);
        assertTrue(player.getMainHandItem().is(Items.IRON_SWORD));
        // Two more scope steps give the setting under which the held sword is stowed and the
        // pickaxe drawn.
        pack.setSettings(pack.settings().withNextScope().withNextScope());
        targetStone(player);
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE));
        idle();
        // Locking rack slot 1 keeps its pickaxe from being drawn even though the scope now allows
        // it.
        pack.setSettings(pack.settings().toggleToolLock(1));
        targetStone(player);
        assertTrue(player.getMainHandItem().is(Items.IRON_SWORD), "locked");

        // The manual pick does not go back when idle; a hand that cannot be stowed refuses it.
        pack.setSettings(pack.settings().toggleToolLock(1));
        // A manual pick of slot 1 stows the held sword into the free slot 4, and idle ticks then
        // leave the pickaxe in hand.
        ActionTest.send(Action.SELECT_TOOL, 1);
        idle();
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE) && pack.getTool(4).is(Items.IRON_SWORD));
        player.getInventory().setSelectedItem(new ItemStack(Items.BREAD));
        // Bread cannot be stowed on the rack, so the pick is refused and the player gets the
        // hand_not_stowable overlay message.
        ActionTest.send(Action.SELECT_TOOL, 4);
        assertTrue(player.getMainHandItem().is(Items.BREAD));
        assertEquals("hand_not_stowable", ActionTest.key(player.lastOverlayMessage()));
    }
}
