/*
 * Wraps game calls whose form varies between platform releases in static helpers, so the rest of
 * the code can ask simple questions about stacks, players and levels. The tool checks all go
 * through toolMines, which reads a stack's TOOL component rules and looks for particular block
 * tags. burnTime builds a throwaway furnace block entity and loot context at the player's position
 * to resolve a stack's COOKING_FUEL value. No state is kept; every method reads or acts only on
 * the arguments it is given.
 */
package com.caltaro.simplyrucksacks.compat;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;
import net.minecraft.world.phys.Vec3;

/** Single seam for version-dependent API. Version-varying calls live here. */
public final class Compat {
    private Compat() {
    }

    /**
     * The level argument is not read; the result is always SUCCESS.
     */
    public static InteractionResult success(Level level) {
        return InteractionResult.SUCCESS;
    }

    // A tool is identified by the block tags its TOOL component rules mine;
    // a stack without that component mines nothing.
    public static boolean isPickaxe(ItemStack stack) {
        return toolMines(stack, BlockTags.MINEABLE_WITH_PICKAXE);
    }

    public static boolean isSword(ItemStack stack) {
        return toolMines(stack, BlockTags.SWORD_EFFICIENT);
    }

    /**
     * True when any TOOL rule names one of the four digging tags; a stack whose rules name only
     * SWORD_EFFICIENT counts as a sword but not as a digging tool.
     */
    public static boolean isDiggingTool(ItemStack stack) {
        return toolMines(stack, BlockTags.MINEABLE_WITH_PICKAXE)
                || toolMines(stack, BlockTags.MINEABLE_WITH_AXE)
                || toolMines(stack, BlockTags.MINEABLE_WITH_SHOVEL)
                || toolMines(stack, BlockTags.MINEABLE_WITH_HOE);
    }

    public static boolean isGlider(ItemStack stack) {
        return stack.has(DataComponents.GLIDER);
    }

    /**
     * Returns on the first rule whose block set is the named tag itself; unwrapKey is empty for a
     * rule that lists blocks directly, so such a rule never matches even when its blocks belong to
     * the tag.
     */
    private static boolean toolMines(ItemStack stack, TagKey<Block> tag) {
        Tool tool = stack.get(DataComponents.TOOL);
        if (tool == null) {
            return false;
        }
        for (Tool.Rule rule : tool.rules()) {
            if (rule.blocks().unwrapKey().filter(tag::equals).isPresent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * level() already yields a ServerLevel here, so callers get the server-side level without a
     * cast.
     */
    public static ServerLevel serverLevel(ServerPlayer player) {
        return player.level();
    }

    public static MinecraftServer server(ServerPlayer player) {
        return serverLevel(player).getServer();
    }

    /**
     * The task is stamped with the tick after the current one, and the server's scheduler uses
     * that stamp to decide when to run it.
     */
    public static void nextTick(MinecraftServer server, Runnable task) {
        server.schedule(new TickTask(server.getTickCount() + 1, task));
    }

    public static int selectedSlot(Inventory inventory) {
        return inventory.getSelectedSlot();
    }

    /**
     * Reads the keep-inventory rule of the level passed in, so the answer follows that level's
     * game rules.
     */
    public static boolean keepInventory(ServerLevel level) {
        return level.getGameRules().get(GameRules.KEEP_INVENTORY);
    }

    /**
     * Classifies by use animation, so any stack that plays the drink animation counts, whatever
     * its item.
     */
    public static boolean isDrink(ItemStack stack) {
        return stack.getUseAnimation() == ItemUseAnimation.DRINK;
    }

    // SoundEvents constants are holders; unwrap on use.
    public static SoundEvent equipLeatherSound() {
        return SoundEvents.ARMOR_EQUIP_LEATHER.value();
    }

    public static SoundEvent drinkSound() {
        return SoundEvents.GENERIC_DRINK.value();
    }

    // No-op: fuel is read straight from the stack's COOKING_FUEL component.
    public static void rememberFuel(Level level) {
    }

    /**
     * Any stack carrying the COOKING_FUEL component counts, whatever its burn time.
     */
    public static boolean isFuel(ItemStack stack) {
        return stack.has(DataComponents.COOKING_FUEL);
    }

    // COOKING_FUEL burn times are a ResolvableInt, which needs a loot context
    // rather than a bare stack. A furnace block entity fills the roles it reads.
    public static int burnTime(ServerPlayer player, ItemStack stack) {
        ServerLevel level = serverLevel(player);
        BlockPos pos = player.blockPosition();
        BlockState furnace = Blocks.FURNACE.defaultBlockState();
        // The block entity is built in memory at the player's block position and never placed in
        // the level; the same object fills both the BLOCK_ENTITY and CONTAINER roles.
        FurnaceBlockEntity block = new FurnaceBlockEntity(pos, furnace);
        // ORIGIN is the centre of the player's block, so block (10, 64, -3) gives (10.5, 64.5,
        // -2.5).
        LootContext context = new LootContext.Builder(new LootParams.Builder(level)
                .withParameter(LootContextParams.BLOCK_STATE, furnace)
                .withParameter(LootContextParams.BLOCK_ENTITY, block)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.CONTAINER, block)
                .create(LootContextParamSets.CONTAINER_PROCESS)).create(Optional.empty());
        // Resolves the burn time of COOKING_FUEL through the context built above, with 0 passed as
        // the default value.
        return ResolvableInt.getFromItem(
                stack, DataComponents.COOKING_FUEL, CookingFuel::burnTime, context, 0);
    }

    public static boolean isAxe(ItemStack stack) {
        return toolMines(stack, BlockTags.MINEABLE_WITH_AXE);
    }

    public static boolean isShovel(ItemStack stack) {
        return toolMines(stack, BlockTags.MINEABLE_WITH_SHOVEL);
    }

    public static boolean isHoe(ItemStack stack) {
        return toolMines(stack, BlockTags.MINEABLE_WITH_HOE);
    }

    public static void drop(Player player, ItemStack stack) {
        player.drop(stack, false, Prediction.SERVER_ONLY);
    }

    /**
     * Compares item and components but not counts, so a stack of 1 and a stack of 64 of the same
     * item with equal components match.
     */
    public static boolean sameItemSameData(ItemStack a, ItemStack b) {
        return ItemStack.isSameItemSameComponents(a, b);
    }

    /**
     * Only the presence of the FOOD component decides, the same test nutrition uses for its null
     * check.
     */
    public static boolean isFood(ItemStack stack) {
        return stack.has(DataComponents.FOOD);
    }

    // -1 means not food.
    public static int nutrition(ItemStack stack) {
        // Returning -1 rather than 0 when FOOD is absent keeps a food with 0 nutrition
        // distinguishable from a non-food stack.
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food == null ? -1 : food.nutrition();
    }

    /**
     * The stack's dye colour, or def when it carries none.
     */
    public static int dyeColour(ItemStack stack, int def) {
        return DyedItemColor.getOrDefault(stack, def);
    }

    public static double blockReach(Player player) {
        return player.blockInteractionRange();
    }

    /**
     * slack widens the allowed distance beyond the player's normal block interaction range.
     */
    public static boolean canReach(Player player, BlockPos pos, double slack) {
        return player.isWithinBlockInteractionRange(pos, slack);
    }
}
