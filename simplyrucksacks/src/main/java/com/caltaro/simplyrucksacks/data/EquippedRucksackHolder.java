/*
 * Lets code get or set a player's equipped rucksack through static helpers that cast the Player to
 * this interface, which works only because PlayerEquippedMixin implements the $-prefixed methods
 * on Player.
 */
package com.caltaro.simplyrucksacks.data;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The accessor implemented onto players by {@code PlayerEquippedMixin}.
 */
public interface EquippedRucksackHolder {
	ItemStack simplyrucksacks$getEquipped();

	void simplyrucksacks$setEquipped(ItemStack stack);

	static ItemStack get(Player player) {
		return ((EquippedRucksackHolder) player).simplyrucksacks$getEquipped();
	}

	static void set(Player player, ItemStack stack) {
		((EquippedRucksackHolder) player).simplyrucksacks$setEquipped(stack);
	}
}
