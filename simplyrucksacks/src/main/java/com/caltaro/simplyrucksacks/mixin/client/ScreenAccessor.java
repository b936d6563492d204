/*
 * Generates a getter for a screen's renderables field, used by casting a Screen to this interface;
 * it returns the field itself, not a copy.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import java.util.List;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a screen's registered renderables. */
@Mixin(Screen.class)
public interface ScreenAccessor {

  @Accessor("renderables")
  List<Renderable> simplyrucksacks$renderables();
}
