package com.caltaro.simplyrucksacks.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Accepts the creative client's report of an item on slots beyond vanilla's range. The creative
 * slot handler hard-codes an upper bound of 45; this replaces it with the last index of the
 * player's current inventory menu, so slots added to that menu are accepted too.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Shadow
    public ServerPlayer player;

    @ModifyConstant(method = "handleSetCreativeModeSlot",
            constant = @Constant(intValue = 45))
    private int simplyrucksacks$widenCreativeSlotRange(int original) {
        // Every 45 in the method is replaced. With one slot appended to the 46 vanilla slots, the
        // bound becomes 46, the new last index.
        return this.player.inventoryMenu.slots.size() - 1;
    }
}
