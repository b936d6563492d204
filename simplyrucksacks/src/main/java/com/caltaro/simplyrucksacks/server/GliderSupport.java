package com.caltaro.simplyrucksacks.server;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Substitutes the rucksack glider for the worn chest item so the vanilla glide checks pick it up
 * via {@link #substituteChestItem}.
 */
public final class GliderSupport {

    private GliderSupport() {}

    /**
     * Swaps {@code chestItem} for the glider when the glider can glide but the chest item can't.
     * Identity when the chest item can glide, when no rucksack is equipped, or when the glider
     * can't glide either.
     */
    public static ItemStack substituteChestItem(LivingEntity entity, ItemStack chestItem) {
        // Only players can wear a rucksack, so other entities keep their chest item.
        if (!(entity instanceof Player player)) return chestItem;
        // A chest item that can already glide always wins over the glider.
        if (canGlideWith(chestItem, entity)) return chestItem;
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null) return chestItem;
        ItemStack glider = inventory.getGlider();
        // The glider must pass the same chest-slot glide check, or the worn item stays.
        return canGlideWith(glider, entity) ? glider : chestItem;
    }

    /** Wraps {@link LivingEntity#canGlideUsing} for the chest slot. */
    private static boolean canGlideWith(ItemStack stack, LivingEntity entity) {
        return LivingEntity.canGlideUsing(stack, EquipmentSlot.CHEST);
    }
}
