package com.caltaro.simplyrucksacks.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the protected screen bounds so overlays can be positioned relative to it. */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

  /**
   * Screen x of the panel's left edge; slot x coordinates are added to it to get screen positions.
   */
  @Accessor("leftPos")
  int simplyrucksacks$leftPos();

  @Accessor("topPos")
  int simplyrucksacks$topPos();

  @Accessor("imageWidth")
  int simplyrucksacks$imageWidth();
}
