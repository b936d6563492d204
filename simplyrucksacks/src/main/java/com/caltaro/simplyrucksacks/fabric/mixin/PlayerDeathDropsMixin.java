package com.caltaro.simplyrucksacks.fabric.mixin;

import com.caltaro.simplyrucksacks.event.RucksackServerEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric has no death-drops event; this hooks the start of {@link
 * Player#dropEquipment} on server players and bridges to {@link
 * RucksackServerEvents#onPlayerDeath}, spawning whatever it drops into the
 * player's level.
 */
@Mixin(Player.class)
public abstract class PlayerDeathDropsMixin {
    /**
     * Runs at HEAD, so the worn rucksack is dealt with before vanilla drops any of the player's
     * inventory.
     */
    @Inject(method = "dropEquipment", at = @At("HEAD"))
    private void simplyrucksacks$dropWornRucksack(CallbackInfo ci) {
        // dropEquipment belongs to Player, so client-side players reach it too; only server
        // players are handled.
        if ((Object) this instanceof ServerPlayer player) {
            RucksackServerEvents.onPlayerDeath(player, drop -> player.level().addFreshEntity(drop));
        }
    }
}
