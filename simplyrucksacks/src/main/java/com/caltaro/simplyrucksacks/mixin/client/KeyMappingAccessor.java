/*
 * Generates a getter that reads a key mapping's bound key field directly; callers cast a
 * KeyMapping to this interface to use it.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a keybind's bound key. */
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {

  @Accessor("key")
  InputConstants.Key simplyrucksacks$key();
}
