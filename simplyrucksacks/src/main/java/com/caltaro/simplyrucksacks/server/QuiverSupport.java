package com.caltaro.simplyrucksacks.server;

import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

/**
 * Resolves projectile ammo for projectile weapons from the rucksack's arrow quiver via
 * {@link #findAmmo}.
 */
public final class QuiverSupport {

    private QuiverSupport() {}

    /** Returns the first compatible ammo in the quiver, or empty if none. */
    public static ItemStack findAmmo(Player player, ItemStack shootable) {
        // Anything that is not a projectile weapon never takes ammo from the quiver.
        if (!(shootable.getItem() instanceof ProjectileWeaponItem weapon)) return ItemStack.EMPTY;
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null || !inventory.hasModule(RucksackModule.ARROW_QUIVER)) return ItemStack.EMPTY;

        // The weapon decides which stacks count as its ammo.
        Predicate<ItemStack> supported = Platform.supportedProjectiles(weapon, shootable);
        // The quiver is a single gear slot (12).
        for (int i = 0; i < RucksackInventory.QUIVER_COUNT; i++) {
            // The quiver's own stack is returned, not a copy.
            ItemStack ammo = inventory.getGear(RucksackInventory.GEAR_QUIVER + i);
            if (!ammo.isEmpty() && supported.test(ammo)) return ammo;
        }
        return ItemStack.EMPTY;
    }
}
