package com.caltaro.simplyrucksacks.client.renderer.gl5;

import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * Exposes the render state of the rucksack being worn.
 */
public interface WornRucksack {

    /** The worn rucksack's item render state. */
    ItemStackRenderState simplyrucksacks$wornRucksack();
}
