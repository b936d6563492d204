/*
 * Mixin accessor: casting a menu to this interface lets outside code call the menu's protected
 * addSlot.
 */
package com.caltaro.simplyrucksacks.mixin;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Re-exposes the protected {@code addSlot} of container menus. */
@Mixin(AbstractContainerMenu.class)
public interface AbstractContainerMenuAccessor {

    @Invoker("addSlot")
    Slot simplyrucksacks$addSlot(Slot slot);
}
