package com.caltaro.simplyrucksacks.mixin;

import com.caltaro.simplyrucksacks.inventory.BackpackSlot;
import com.caltaro.simplyrucksacks.inventory.RucksackEquipmentContainer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the back-mount slot to the player inventory menu. It mounts a {@link BackpackSlot} onto a
 * {@link RucksackEquipmentContainer} for the menu's owner. The slot is appended after the existing
 * menu slots, so their indices stay intact.
 */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu {

    protected InventoryMenuMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    /** Appends the back-mount slot at (147, 8) once the menu is built. */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void simplyrucksacks$addBackpackSlot(Inventory playerInventory, boolean active, Player owner, CallbackInfo ci) {
        // Injected at RETURN, so the slot is added after every vanilla slot and takes the next
        // index. Each menu gets its own equipment container bound to its owner, at container index
        // 0.
        this.addSlot(new BackpackSlot(new RucksackEquipmentContainer(owner), 0, 147, 8));
    }
}
