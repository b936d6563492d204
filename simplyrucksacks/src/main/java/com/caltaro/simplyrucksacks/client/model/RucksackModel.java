/*
 * Gives GeckoLib fixed resource identifiers for the rucksack item. Each method ignores its
 * argument and returns the same constant, so every rucksack shares one model, texture and
 * animation.
 */
package com.caltaro.simplyrucksacks.client.model;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import net.minecraft.resources.Identifier;

public class RucksackModel extends GeoModel<RucksackItem> {
    /**
     * The model and animation use the same bare id, while the texture id carries a full path and
     * file extension.
     */
    private static final Identifier MODEL = SimplyRucksacks.id("rucksack");
    private static final Identifier TEXTURE = SimplyRucksacks.id("textures/rucksack.png");
    private static final Identifier ANIMATION = SimplyRucksacks.id("rucksack");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }

    @Override
    public Identifier getAnimationResource(RucksackItem animatable) {
        return ANIMATION;
    }
}
