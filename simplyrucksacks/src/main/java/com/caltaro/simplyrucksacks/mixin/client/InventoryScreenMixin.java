/*
 * Paints the rucksack slot frame on the survival inventory screen after its background is
 * extracted. The frame is placed at a fixed offset from the screen's top-left corner, which is
 * read through AbstractContainerScreenAccessor.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.client.gui.GuiPanel;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints a backpack-themed slot background behind the backpack slot on the Inventory screen.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

  private static final Identifier SLOT_TEXTURE =
      SimplyRucksacks.id("textures/gui/slot_backpack.png");

  @Inject(method = "extractBackground", at = @At("RETURN"))
  private void simplyrucksacks$renderBackpackSlotBg(
      GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
    InventoryScreen screen = (InventoryScreen) (Object) this;
    // Unlike the Creative mixin, this code looks up no slot and draws at constant offsets. For
    // example, with leftPos 100 and topPos 50 the frame corner lands at (246, 57).
    int left = ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos();
    int top = ((AbstractContainerScreenAccessor) screen).simplyrucksacks$topPos();
    // 18x18 slot frame at a fixed spot in the inventory panel.
    GuiPanel.wholeTexture(graphics, SLOT_TEXTURE, left + 146, top + 7, GuiPanel.SLOT_FRAME, GuiPanel.SLOT_FRAME);
  }
}
