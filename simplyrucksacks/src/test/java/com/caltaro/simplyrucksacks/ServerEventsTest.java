/*
 * Checks what the server does on death, login, logout and furnace ticks while a pack is worn. The
 * death test runs once with normal drops, then with keepInventory and with the mod's drop setting
 * off, restoring both in finally blocks. The login test compares the player's known recipes with
 * every recipe in the mod's namespace, and logout must return a tool swapped in from the rack. The
 * furnace test adds a ten-tick iron recipe and ticks the server while reading the worn pack's
 * gear.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.NeoForgeConfig;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ServerEventsTest {

    @Test
    void deathDropsThePackUnlessKept() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = TestHost.join();
        ActionTest.wear(player);
        player.die(DamageSource.generic());
        ItemEntity drop = player.level().getEntitiesOfClass(ItemEntity.class, new AABB(player.blockPosition()),
                e -> e.getItem().is(ModItems.RUCKSACK.get())).get(0);
        // The dropped pack must wait 40 ticks before it can be picked up, and the worn slot must
        // be empty after death.
        assertEquals(40, drop.getPickUpDelay());
        assertTrue(Platform.getEquipped(player).isEmpty());
        // Discarding the drop keeps it out of the loop's checks for an empty area.
        drop.discard();

        // Kept by keepInventory, then by dropRucksackOnDeath=false; the respawned player wears it.
        for (boolean keepInventory : new boolean[] {true, false}) {
            player = TestHost.join();
            ActionTest.wear(player);
            // Each pass keeps the pack in one way only: first keepInventory with drops still on,
            // then drops off with keepInventory off.
            server.overworld().getGameRules().set(GameRules.KEEP_INVENTORY, keepInventory, server);
            NeoForgeConfig.DROP_ON_DEATH.set(keepInventory);
            try {
                player.die(DamageSource.generic());
            } finally {
                server.overworld().getGameRules().set(GameRules.KEEP_INVENTORY, false, server);
                NeoForgeConfig.DROP_ON_DEATH.set(true);
            }
            // No item entity of any kind may lie at the player's position, and after respawn the
            // client player must wear a pack.
            assertTrue(player.level().getEntitiesOfClass(ItemEntity.class, new AABB(player.blockPosition())).isEmpty());
            server.getPlayerList().respawn(player);
            assertTrue(RucksackInventory.equipped(Minecraft.getInstance().player) != null);
        }
    }

    @Test
    void loginAwardsOurRecipesAndLogoutReturnsTheTool() {
        ServerPlayer player = TestHost.join();
        // List equality checks order too, so the known recipes must match the mod's recipes in the
        // manager's order.
        assertEquals(TestHost.server().getRecipeManager().getRecipes().stream().map(RecipeHolder::id)
                .filter(id -> id.identifier().getNamespace().equals("simplyrucksacks")).toList(),
                List.copyOf(player.knownRecipes()));

        RucksackInventory pack = ToolSwapTest.rack(player, Items.AIR);
        // Targeting stone with an empty hand pulls the rack's pickaxe into the main hand. Removing
        // the player must put it back in rack slot 1.
        ToolSwapTest.targetStone(player);
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE));
        TestHost.server().getPlayerList().remove(player);
        assertTrue(player.getMainHandItem().isEmpty() && pack.getTool(1).is(Items.IRON_PICKAXE));
    }

    @Test
    void furnaceModuleSmeltsOnServerTicks() {
        TestHost.server().getRecipeManager().add(Identifier.withDefaultNamespace("iron_ingot"),
                new SmeltingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStackTemplate(Items.IRON_INGOT), 0.7F, 10));
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = ActionTest.wear(player, Items.FURNACE);
        pack.setGear(RucksackInventory.GEAR_FURNACE_INPUT, new ItemStack(Items.RAW_IRON, 2));
        pack.setGear(RucksackInventory.GEAR_FURNACE_FUEL, new ItemStack(Items.LAVA_BUCKET));
        // With a 10-tick cook time, 19 ticks finish the first of the two raw iron, and the 20th
        // tick finishes the second.
        TestHost.server().tickServer(19);
        assertEquals(1, pack.getGear(RucksackInventory.GEAR_FURNACE_OUTPUT).getCount());
        TestHost.server().tickServer();
        // Reads a copy of the worn stack, so the values come from what was saved on the item.
        RucksackInventory saved = RucksackInventory.of(Platform.getEquipped(player).copy());
        assertTrue(saved.getGear(RucksackInventory.GEAR_FURNACE_INPUT).isEmpty());
        assertEquals("2 minecraft:iron_ingot", saved.getGear(RucksackInventory.GEAR_FURNACE_OUTPUT).toString());
        assertTrue(saved.getGear(RucksackInventory.GEAR_FURNACE_FUEL).is(Items.BUCKET));
        // The lava bucket gives 20000 fuel ticks. It was lit on the first of the 20 ticks and has
        // burned during the 19 ticks after it.
        assertEquals(20000 - 19, saved.furnaceState().lit(), "lit on the first tick");
    }
}
