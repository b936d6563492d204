package com.caltaro.simplyrucksacks.fabric.mixin;

import com.caltaro.simplyrucksacks.event.RucksackServerEvents;

import java.util.OptionalInt;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fabric has no container-open event; this hooks the return of {@link
 * ServerPlayer#openMenu} and, when a menu was actually opened, bridges to {@link
 * RucksackServerEvents#onContainerOpen}.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerOpenMenuMixin {
    /**
     * At RETURN, containerMenu already holds the menu that was just opened. An empty OptionalInt
     * means nothing opened, so containerMenu would still be the old menu.
     */
    @Inject(method = "openMenu", at = @At("RETURN"))
    private void simplyrucksacks$onContainerOpen(MenuProvider provider, CallbackInfoReturnable<OptionalInt> cir) {
        // This cast is valid at runtime because the mixin is applied to ServerPlayer.
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (cir.getReturnValue().isPresent()) {
            RucksackServerEvents.onContainerOpen(player.containerMenu, player);
        }
    }
}
