package com.caltaro.simplyrucksacks.integration;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;

import dev.lambdaurora.lambdynlights.api.DynamicLightHandlers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * LambDynamicLights support: registers a light handler for the player entity, so the
 * lanterns in a worn rucksack light the person wearing it.
 */
final class LambDynamicLightsBridge {

    /**
     * Holds static registration only; there are no instances.
     */
    private LambDynamicLightsBridge() {}

    /** Registers the player light handler with LambDynamicLights. */
    static void register() {
        // The handler is registered for the player entity type, so every player is asked for a
        // light level.
        DynamicLightHandlers.registerDynamicLightHandler(
                EntityType.PLAYER, LambDynamicLightsBridge::lanternLuminance);
    }

    /** Light from the equipped rucksack's lanterns; not worn means dark. */
    private static int lanternLuminance(Player player) {
        RucksackInventory inventory = RucksackInventory.equipped(player);
        // No equipped rucksack gives 0, which is no light.
        return inventory == null ? 0 : inventory.lanternLuminance();
    }
}
