/*
 * Drives the rucksack menu through client mouse and key input and checks the server-side state
 * that results. pack builds a stack with given settings and modules. use puts the stack in the
 * first hotbar slot or the offhand and uses it, then reads back the opened RucksackMenu. click
 * turns a slot or panel position into a left press on the current screen. The tests cover slot
 * locking, closing, layouts shaped by upgrades and modules, quick-move order, saving, death drops,
 * the crafting grid and choosing a bench.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.data.RucksackContents;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackLayout;
import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.mixin.client.AbstractContainerScreenAccessor;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class RucksackMenuTest {
    private static final Minecraft MC = Minecraft.getInstance();

    static ItemStack pack(RucksackSettings settings, Item... modules) {
        ItemStack stack = new ItemStack(ModItems.RUCKSACK.get());
        StackData.set(stack, ModDataComponents.SETTINGS, settings);
        StackData.set(stack, ModDataComponents.MODULES,
                RucksackContents.of(Arrays.stream(modules).map(ItemStack::new).toList()));
        return stack;
    }

    static RucksackMenu use(ServerPlayer player, ItemStack pack, InteractionHand hand) {
        // Index 0 is the first hotbar slot and 40 is the offhand slot. The cast fails if using the
        // item opened no RucksackMenu.
        player.getInventory().setItem(hand == InteractionHand.MAIN_HAND ? 0 : 40, pack);
        player.gameMode.useItem(player, player.level(), pack, hand);
        return (RucksackMenu) player.containerMenu;
    }

    /** A left click (shift: quick move) at (x, y) of the screen's panel. */
    static void click(int x, int y, boolean shift) {
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) MC.screen;
        // Positions are relative to the panel, so the screen's left and top offsets are added,
        // plus 8 to land inside the slot rather than on its corner. The last argument sets the
        // shift modifier for a quick move.
        MC.mouseHandler.press(screen.simplyrucksacks$leftPos() + x + 8, screen.simplyrucksacks$topPos() + y + 8, 0, shift ? 1 : 0);
    }

    static void click(int slot, boolean shift) {
        // The slot position is read from the client's open menu, so the index must match the
        // layout the client currently shows.
        click(MC.player.containerMenu.getSlot(slot).x, MC.player.containerMenu.getSlot(slot).y, shift);
    }

    @Test
    void useInEitherHandOpensTheMenuBoundToThatSlot() {
        ServerPlayer player = TestHost.join();
        ItemStack pack = pack(RucksackSettings.DEFAULT);
        RucksackMenu menu = use(player, pack, InteractionHand.MAIN_HAND);
        assertSame(pack, menu.getInventory().getContainerStack());
        // The slot holding the open pack is locked.
        int hotbar0 = menu.getLayout().playerIndexStart() + 27;
        click(hotbar0, false);
        click(hotbar0, true);
        assertSame(pack, player.getInventory().getItem(0));
        assertTrue(player.containerMenu.getCarried().isEmpty());

        ItemStack offhand = pack(RucksackSettings.DEFAULT);
        menu = use(player, offhand, InteractionHand.OFF_HAND);
        assertSame(offhand, menu.getInventory().getContainerStack());
        // A server tick with the pack still in the offhand keeps the menu open. Putting a copy in
        // its place, even an equal one, counts as the stack leaving, so the next tick closes both
        // the menu and the screen.
        TestHost.server().tickServer();
        assertSame(menu, player.containerMenu);
        // The menu closes once the stack leaves its source slot.
        player.getInventory().setItem(40, offhand.copy());
        TestHost.server().tickServer();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertNull(MC.screen);
    }

    @Test
    void slotsFollowUpgradesModulesAndQuickMoveOrder() {
        ServerPlayer player = TestHost.join();
        RucksackLayout lined = use(player, pack(RucksackSettings.DEFAULT.withFrameTier(3).withFireproof(true)
                .withStorageUpgrade(RucksackSettings.EXPANDED_BAG)), InteractionHand.MAIN_HAND).getLayout();
        // Frame tier 3 with the fireproof lining and the expanded bag is expected to give 10
        // sockets and 36 storage slots.
        assertEquals(List.of(10, 36), List.of(lined.socketCount, lined.storageCount));
        RucksackMenu menu = use(player, pack(RucksackSettings.DEFAULT.withFrameTier(1)
                .withStorageUpgrade(RucksackSettings.SIDE_POCKET)), InteractionHand.MAIN_HAND);
        int fromPlayer = menu.getLayout().playerIndexStart();
        assertEquals(4 + 27 + 36, menu.slots.size());

        // A module goes to a socket first; the menu then reopens with the tool rack's five gear slots.
        player.getInventory().setItem(9, new ItemStack(ModItems.TOOL_RACK.get()));
        // fromPlayer is the first slot of the player section, which holds inventory slot 9, the
        // first main slot.
        click(fromPlayer, true);
        TestHost.server().tickServer();
        menu = (RucksackMenu) player.containerMenu;
        assertEquals(5, menu.getLayout().gearSlots.size());
        assertEquals(5, ((RucksackMenu) MC.player.containerMenu).getLayout().gearSlots.size());
        RucksackInventory inv = menu.getInventory();

        // Gear before storage, a rack slot per kind; sockets refuse a second rack.
        player.getInventory().setItem(9, new ItemStack(Items.IRON_PICKAXE));
        // fromPlayer was taken from the menu before it reopened. The five gear slots added since
        // then move inventory slot 9 to fromPlayer + 5.
        click(fromPlayer + 5, true);
        assertTrue(inv.getTool(1).is(Items.IRON_PICKAXE));
        player.getInventory().setItem(9, new ItemStack(ModItems.TOOL_RACK.get()));
        click(fromPlayer + 5, true);
        // The second rack is refused by the next socket and goes to storage slot 0. A quick move
        // from storage then returns it to the player.
        assertTrue(inv.getStackInSlot(RucksackInventory.MODULE_START + 1).isEmpty());
        assertTrue(inv.getStackInSlot(0).is(ModItems.TOOL_RACK.get()));
        click(menu.getLayout().storageIndexStart(), true);
        assertTrue(inv.getStackInSlot(0).isEmpty());
        assertTrue(player.getInventory().contains(new ItemStack(ModItems.TOOL_RACK.get())));

        // The contents survive a save and load of the stack.
        player.closeContainer();
        // The stack is encoded to NBT and parsed back, so the tool is read from a stack rebuilt
        // from its saved form.
        ItemStack loaded = ItemStack.CODEC.parse(NbtOps.INSTANCE, ItemStack.CODEC.encodeStart(NbtOps.INSTANCE,
                player.getInventory().getItem(0)).getOrThrow()).getOrThrow();
        assertTrue(RucksackInventory.of(loaded).getTool(1).is(Items.IRON_PICKAXE));
        // A queried stack that is discarded is let go, together with its inventory.
        WeakReference<ItemStack> discarded = new WeakReference<>(loaded);
        loaded = null;
        // System.gc is only a request, so it is retried up to ten times, stopping as soon as the
        // reference clears.
        for (int i = 0; i < 10 && discarded.get() != null; i++) {
            System.gc();
        }
        assertNull(discarded.get());
    }

    @Test
    void aStackShrunkInPlaceIsSavedAtOnceAndDropsOnDeath() {
        ServerPlayer player = ClientInputTest.wearing();
        RucksackInventory.equipped(player).setStackInSlot(0, new ItemStack(Items.COBBLESTONE, 64));
        // Fills all 36 player slots with full stacks, except slot 9, which holds 54 cobblestone
        // and so has room for exactly 10 more.
        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(i == 9 ? Items.COBBLESTONE : Items.DIRT, i == 9 ? 54 : 64));
        }
        ClientInputTest.tap(5);
        // Ten cobblestone fit into the nearly full inventory; 54 stay in the pack.
        click(((RucksackMenu) player.containerMenu).getLayout().storageIndexStart(), true);
        // Reads the STORAGE component of the worn stack directly, so the shrink must already be
        // written to the item while the menu is still open.
        assertEquals("54 minecraft:cobblestone",
                StackData.get(Platform.getEquipped(player), ModDataComponents.STORAGE).get(0).toString());
        player.die(DamageSource.generic());
        ItemEntity drop = player.level().getEntitiesOfClass(ItemEntity.class, new AABB(player.blockPosition()),
                e -> e.getItem().is(ModItems.RUCKSACK.get())).get(0);
        drop.discard();
        assertEquals(54, RucksackInventory.of(drop.getItem()).getStackInSlot(0).getCount());
        // Closes the screen that the tap opened, so later tests start without it.
        MC.setScreen(null);
    }

    @Test
    void craftingGridCraftsReturnsOnCloseAndTheWorkbenchPicksTheBench() {
        ServerPlayer player = TestHost.join();
        // Adds a shapeless recipe that turns one oak log into four planks, so the grid has
        // something to craft.
        TestHost.server().getRecipeManager().add(Identifier.withDefaultNamespace("oak_planks"), new ShapelessRecipe(
                "", new ItemStackTemplate(Items.OAK_PLANKS, 4), List.of(Ingredient.of(Items.OAK_LOG))));
        RucksackLayout layout = use(player, pack(RucksackSettings.DEFAULT, Items.CRAFTING_TABLE),
                InteractionHand.MAIN_HAND).getLayout();
        player.getInventory().setItem(9, new ItemStack(Items.OAK_LOG, 2));
        // The first click picks up both logs from inventory slot 9, and the second puts them down
        // in grid slot 4.
        click(layout.playerIndexStart(), false);
        click(layout.craftIndexStart() + 4, false);
        ItemStack result = MC.player.containerMenu.getSlot(layout.craftResultIndex()).getItem();
        // The result slot shows 4 planks, one craft's output, even though two logs lie in the
        // grid.
        assertTrue(result.is(Items.OAK_PLANKS) && result.getCount() == 4);
        // Escape closes the screen and hands the grid back to the player.
        MC.keyboardHandler.press(256);
        assertEquals(2, player.getInventory().items.stream().filter(s -> s.is(Items.OAK_LOG))
                .mapToInt(ItemStack::getCount).sum());

        // With both benches on the worn pack, the workbench button picks the furnace.
        Platform.setEquipped(player, pack(RucksackSettings.DEFAULT, Items.CRAFTING_TABLE, Items.FURNACE));
        // A key press, a client tick and a release make one tap of the open key. The server tick
        // then opens the worn pack.
        MC.keyboardHandler.press(ModKeyMappings.OPEN_RUCKSACK.getKey().getValue());
        MC.tick();
        MC.keyboardHandler.release(ModKeyMappings.OPEN_RUCKSACK.getKey().getValue());
        TestHost.server().tickServer();
        layout = ((RucksackMenu) player.containerMenu).getLayout();
        // With both benches installed, the crafting grid is shown first and the bench choice is
        // offered.
        assertTrue(layout.canChooseWorkbench && layout.hasCrafting && !layout.hasFurnace);
        // The second bench button sits 18 pixels below the first, so this click picks the second
        // bench.
        click(layout.benchButtonX, layout.benchButtonY + 18, false);
        TestHost.server().tickServer();
        TestHost.server().tickServer();
        // The layout is read from the client's menu after two server ticks, and it must already
        // show the furnace.
        layout = ((RucksackMenu) MC.player.containerMenu).getLayout();
        assertTrue(layout.hasFurnace && !layout.hasCrafting);
        player.closeContainer();
        // Unequips the pack so later tests start with nothing worn.
        Platform.setEquipped(player, ItemStack.EMPTY);
    }
}
