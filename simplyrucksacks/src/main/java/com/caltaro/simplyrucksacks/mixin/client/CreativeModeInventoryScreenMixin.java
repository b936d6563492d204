/*
 * Places and draws the rucksack equipment slot on the Creative screen. After a tab is selected,
 * the slot is moved to a fixed position, but only for the inventory tab. After the background is
 * extracted, a slot frame is painted under wherever the slot currently sits. Both hooks find the
 * slot the same way, by scanning the menu for a slot backed by a RucksackEquipmentContainer, and
 * both do nothing when there is no such slot.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.client.gui.GuiPanel;
import com.caltaro.simplyrucksacks.inventory.RucksackEquipmentContainer;
import com.caltaro.simplyrucksacks.mixin.SlotAccessor;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes the backpack slot visible on the Creative inventory screen: when the inventory tab is
 * selected the slot is moved to a fixed spot, and its slot frame is painted behind it.
 */
@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeModeInventoryScreenMixin {

  private static final Identifier SLOT_TEXTURE =
      SimplyRucksacks.id("textures/gui/slot_backpack.png");

  // Fixed position of the backpack slot within the creative inventory tab.
  private static final int SLOT_X = 7;
  private static final int SLOT_Y = 20;

  @Inject(method = "selectTab", at = @At("RETURN"))
  private void simplyrucksacks$placeBackpackSlot(CreativeModeTab tab, CallbackInfo ci) {
    // Other tabs leave the slot where it already was.
    if (tab.getType() != CreativeModeTab.Type.INVENTORY) {
      return;
    }
    Slot slot = simplyrucksacks$backpackSlot();
    if (slot != null) {
      ((SlotAccessor) slot).simplyrucksacks$setX(SLOT_X);
      ((SlotAccessor) slot).simplyrucksacks$setY(SLOT_Y);
    }
  }

  @Inject(method = "extractBackground", at = @At("RETURN"))
  private void simplyrucksacks$renderBackpackSlotBg(
      GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
    Slot slot = simplyrucksacks$backpackSlot();
    if (slot == null) {
      return;
    }
    AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
    // The frame starts one pixel up and left of the slot so that the frame surrounds the slot's
    // item area. For example, a slot at (7, 20) on a screen with leftPos 100 and topPos 50 puts
    // the frame corner at (106, 69).
    GuiPanel.wholeTexture(graphics, SLOT_TEXTURE,
        ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos() + slot.x - 1,
        ((AbstractContainerScreenAccessor) screen).simplyrucksacks$topPos() + slot.y - 1, GuiPanel.SLOT_FRAME, GuiPanel.SLOT_FRAME);
  }

  /**
   * Returns the first matching slot in menu order, or null when the menu has none.
   */
  private Slot simplyrucksacks$backpackSlot() {
    AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
    for (Slot slot : screen.getMenu().slots) {
      if (slot.container instanceof RucksackEquipmentContainer) {
        return slot;
      }
    }
    return null;
  }
}
