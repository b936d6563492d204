package com.caltaro.simplyrucksacks.mixin;

import com.caltaro.simplyrucksacks.server.GliderSupport;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Lets the glider in a worn rucksack's harness stand in for the chest item when gliding is checked. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /** Only the chest slot is substituted; every other slot reads as it is. */
    @Redirect(method = "canGlide", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;getItemBySlot(Lnet/minecraft/world/entity/EquipmentSlot;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack simplyrucksacks$gliderAsChestItem(LivingEntity entity, EquipmentSlot slot) {
        ItemStack worn = entity.getItemBySlot(slot);
        return slot == EquipmentSlot.CHEST ? GliderSupport.substituteChestItem(entity, worn) : worn;
    }
}
