package com.caltaro.simplyrucksacks.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Makes the final {@code Slot.x}/{@code Slot.y} positions writable so slots can be moved. */
@Mixin(Slot.class)
public interface SlotAccessor {

    @Mutable
    @Accessor("x")
    void simplyrucksacks$setX(int x);

    /**
     * Same for y; both are needed to move a slot.
     */
    @Mutable
    @Accessor("y")
    void simplyrucksacks$setY(int y);
}
