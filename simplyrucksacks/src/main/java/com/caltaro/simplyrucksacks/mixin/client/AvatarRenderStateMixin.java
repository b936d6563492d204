/*
 * Gives every avatar render state its own item render state for the worn rucksack, which other
 * code reaches by casting the avatar state to WornRucksack.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import com.caltaro.simplyrucksacks.client.renderer.gl5.WornRucksack;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Holds the worn rucksack's render state on the avatar state (see {@link WornRucksack}). */
@Mixin(AvatarRenderState.class)
public abstract class AvatarRenderStateMixin implements WornRucksack {

  /**
   * The field is final and created with its owner, so the getter always returns the same instance
   * for a given avatar state, and its contents are changed in place.
   */
  @Unique
  private final ItemStackRenderState simplyrucksacks$wornRucksack = new ItemStackRenderState();

  @Override
  public ItemStackRenderState simplyrucksacks$wornRucksack() {
    return this.simplyrucksacks$wornRucksack;
  }
}
