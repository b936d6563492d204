package com.caltaro.simplyrucksacks.event;

import com.caltaro.simplyrucksacks.Config;
import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackPanelSlots;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.server.FurnaceSupport;
import com.caltaro.simplyrucksacks.server.QuickEatHandler;
import com.caltaro.simplyrucksacks.server.ToolSwapHandler;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server-loop hooks: respawn persistence, death drops, the periodic tick (auto-feed, furnace,
 * auto-save), tool swapping, recipe unlock on login, and the attached panel slots.
 */
public final class RucksackServerEvents {

    /**
     * At the normal 20 ticks per second, this saves roughly once a second.
     */
    private static final int FLUSH_INTERVAL_TICKS = 20;

    private RucksackServerEvents() {}

    /** Carry the equipped Rucksack over to the cloned player. */
    public static void onPlayerClone(final Player oldPlayer, final Player newPlayer) {
        // If the old player has no Rucksack, the new player's equipped slot is left untouched.
        final ItemStack rucksack = Platform.getEquipped(oldPlayer);
        if (!rucksack.isEmpty()) {
            Platform.setEquipped(newPlayer, rucksack);
        }
    }

    /**
     * Handle the Rucksack's share of a death. {@code drops} receives the dropped item entity.
     *
     * <p>Under {@code keepInventory}, or when drop-on-death is disabled, the Rucksack stays equipped.
     */
    public static void onPlayerDeath(final ServerPlayer player, final Consumer<ItemEntity> drops) {
        // Runs before the early returns, so swap state is cleared on every death, even without a
        // Rucksack.
        ToolSwapHandler.restoreAndForget(player);

        final ItemStack rucksack = Platform.getEquipped(player);
        // Anything other than a RucksackItem in the equipped slot is left to the normal death
        // handling.
        if (rucksack.isEmpty() || !(rucksack.getItem() instanceof RucksackItem)) {
            return;
        }

        // Honor vanilla's keepInventory: if the world keeps the player's inventory, the Rucksack stays too.
        final boolean keepInventory = Compat.keepInventory(Compat.serverLevel(player));
        if (keepInventory || !Config.DROP_ON_DEATH.get()) {
            return;
        }

        // Drop the whole Rucksack; its contents travel with the stack.
        final ItemEntity drop = new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(),
                rucksack.copy());
        // A 40-tick (2 second) delay before the dropped Rucksack can be picked up.
        drop.setPickUpDelay(40);
        drops.accept(drop);
        // The slot is cleared after the copy is handed off, so the Rucksack is not both dropped
        // and kept.
        Platform.setEquipped(player, ItemStack.EMPTY);
    }

    public static void onPlayerTick(final ServerPlayer player) {
        // Tool-swap ticking runs whether or not a Rucksack is equipped.
        ToolSwapHandler.tick(player);

        final RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null) {
            return;
        }

        // Auto-feed needs the setting, the Lunch Bag module, and food at or below the threshold
        // (inclusive).
        if (inventory.settings().autoFeed()
                && inventory.hasModule(RucksackModule.LUNCH_BAG)
                && player.getFoodData().getFoodLevel() <= Config.AUTO_FEED_THRESHOLD.get()) {
            QuickEatHandler.quickEat(player, true);
        }

        FurnaceSupport.tick(player, inventory);

        // Saves only when tickCount is a multiple of 20.
        if (player.tickCount % FLUSH_INTERVAL_TICKS == 0) {
            inventory.save();
        }
    }

    /** Fire the mining swap the moment the player targets a block. */
    public static void onLeftClickBlock(final ServerPlayer player, final BlockState state) {
        if (Config.AUTO_SWAP_ENABLED.get()) {
            ToolSwapHandler.onTargetBlock(player, state);
        }
    }

    /** Fire the combat swap the moment the player attacks an entity. */
    public static void onAttackEntity(final ServerPlayer player, final Entity target) {
        if (Config.AUTO_SWAP_ENABLED.get()) {
            ToolSwapHandler.onAttack(player, target);
        }
    }

    /** Attach the Rucksack panel slots to the opened menu. */
    public static void onContainerOpen(final AbstractContainerMenu menu, final Player player) {
        RucksackPanelSlots.attach(menu, player);
    }

    public static void onLogin(final ServerPlayer player) {
        // Awards every recipe whose id namespace is "simplyrucksacks", on every login.
        final List<RecipeHolder<?>> ours = Compat.server(player).getRecipeManager().getRecipes().stream()
                .filter(recipe -> recipe.id().identifier().getNamespace().equals(SimplyRucksacks.MOD_ID))
                .toList();
        player.awardRecipes(ours);
    }

    public static void onLogout(final ServerPlayer player) {
        // Same swap cleanup as on death, so no swap state outlives the session.
        ToolSwapHandler.restoreAndForget(player);
    }
}
