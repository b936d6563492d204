/*
 * Lets a rucksack item stack be opened as a menu or moved onto the back mount, shows its frame,
 * fill and modules in the tooltip, and draws a fill bar on the item. Both the tooltip and the bar
 * count filled slots through usedSlots, which reads RucksackInventory.of(stack). Capacity comes
 * from the stack's settings component, falling back to RucksackSettings.DEFAULT when the stack has
 * none. Rendering goes through GeckoLib with a shared renderer and no animation controllers.
 */
package com.caltaro.simplyrucksacks.item;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.util.GeckoLibUtil;
import com.caltaro.simplyrucksacks.client.renderer.gl5.RucksackItemRenderer;
import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackMenuOpener;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The rucksack. Right-click (main hand or offhand) opens the UI; shift-right-click with an empty
 * back mount equips a copy onto the back mount. The GeckoLib model is animation-less.
 */
public class RucksackItem extends Item implements GeoItem {

    /**
     * GeckoLib per-item animation cache, created once per item instance and handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RucksackItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server equips or opens the menu; on the client the call falls to the plain
        // SUCCESS at the end without touching the stack.
        if (player instanceof ServerPlayer serverPlayer) {
            boolean backEmpty = Platform.getEquipped(player).isEmpty();
            // A shift-click while the back mount is occupied falls through to opening the menu, so
            // an equipped pack is never overwritten.
            if (player.isShiftKeyDown() && backEmpty) {
                // Equip onto the back mount (empty-back only, so a swap can never lose a pack).
                Platform.setEquipped(player, stack.copy());
                // The copy is already on the back, so clearing the hand moves the pack rather than
                // duplicating it.
                player.setItemInHand(hand, ItemStack.EMPTY);
                return InteractionResult.SUCCESS.heldItemTransformedTo(ItemStack.EMPTY);
            }
            // Tells the opener which inventory slot holds the pack: the selected hotbar slot for
            // the main hand, the offhand slot otherwise.
            int openedSlot = hand == InteractionHand.MAIN_HAND
                    ? Compat.selectedSlot(player.getInventory()) : Inventory.SLOT_OFFHAND;
            RucksackMenuOpener.openFromInventory(serverPlayer, openedSlot);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        addTooltip(stack, tooltip);
    }

    private static void addTooltip(ItemStack stack, Consumer<Component> tooltip) {
        // Stacks without the settings component are described with the default settings.
        RucksackSettings settings = StackData.getOrDefault(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
        tooltip.accept(Component.translatable("tooltip.simplyrucksacks.frame." + settings.frameTier())
                .withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.simplyrucksacks.capacity",
                        usedSlots(stack), RucksackInventory.storageSlotCount(settings))
                .withStyle(ChatFormatting.GRAY));
        // Only show modules that are actually installed.
        RucksackInventory inventory = RucksackInventory.of(stack);
        // Each installed module adds one indented line after the frame and capacity lines.
        for (RucksackModule module : inventory.installedModules()) {
            tooltip.accept(Component.literal(" - ")
                    .append(Component.translatable(module.translationKey()))
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
        if (settings.fireproof()) {
            tooltip.accept(Component.translatable("tooltip.simplyrucksacks.fireproof").withStyle(ChatFormatting.GOLD));
        }
    }

    // Capacity item-bar color (brown).
    private static final int CAPACITY_BAR_COLOR = 0x8A6F4E;

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return usedSlots(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        RucksackSettings settings =
                StackData.getOrDefault(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
        // The max(1, ...) keeps the division below from dividing by zero when the settings give no
        // storage slots.
        int capacity = Math.max(1, RucksackInventory.storageSlotCount(settings));
        // The bar is 13 pixels at most; for example, 9 used of 27 gives round(13 * 9 / 27) =
        // round(4.33) = 4. The min keeps the width at 13 if the used count ever exceeds the
        // settings capacity.
        return Math.min(13, Math.round(13.0F * usedSlots(stack) / capacity));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return CAPACITY_BAR_COLOR;
    }

    /** How many storage slots hold an item. */
    private static int usedSlots(ItemStack stack) {
        RucksackInventory inventory = RucksackInventory.of(stack);
        int used = 0;
        // Only storage slots from STORAGE_START are counted, so items in gear slots never raise
        // the count. The slot count is the inventory's own, not the one derived from settings.
        for (int i = 0; i < inventory.storageSlotCount(); i++) {
            if (!inventory.getStackInSlot(RucksackInventory.STORAGE_START + i).isEmpty()) {
                used++;
            }
        }
        return used;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animations.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Every provider returns the same shared renderer from RucksackItemRenderer.get().
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                return RucksackItemRenderer.get();
            }
        });
    }
}
