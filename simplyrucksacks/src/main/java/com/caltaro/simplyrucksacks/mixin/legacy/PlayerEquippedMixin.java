/*
 * Gives every player an equipped-rucksack slot. The server keeps the full stack in a field, saves
 * it under a compound key and restores it on load. Clients read a synced entity-data copy built by
 * ModAttachments.renderView. setEquipped writes the field and the synced value together so both
 * stay in step, and getEquipped picks one of them by side.
 */
package com.caltaro.simplyrucksacks.mixin.legacy;

import com.caltaro.simplyrucksacks.data.EquippedRucksackHolder;
import com.caltaro.simplyrucksacks.registry.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerEquippedMixin implements EquippedRucksackHolder {
	@Unique
	private static final String SIMPLYRUCKSACKS$TAG = "simplyrucksacks:equipped_rucksack";

	@Unique
	private static final EntityDataAccessor<ItemStack> SIMPLYRUCKSACKS$VIEW =
			SynchedEntityData.defineId(Player.class, EntityDataSerializers.ITEM_STACK);

	@Unique
	private ItemStack simplyrucksacks$equipped = ItemStack.EMPTY;

	@Unique
	private Player simplyrucksacks$self() {
		return (Player) (Object) this;
	}

	@Inject(method = "defineSynchedData", at = @At("TAIL"))
	private void simplyrucksacks$defineView(CallbackInfo ci) {
		// The accessor is defined at the end of the player's own data definitions, so later get
		// and set calls on SIMPLYRUCKSACKS$VIEW can find it.
		this.simplyrucksacks$self().getEntityData().define(SIMPLYRUCKSACKS$VIEW, ItemStack.EMPTY);
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void simplyrucksacks$save(CompoundTag tag, CallbackInfo ci) {
		// An empty slot writes no key, so on load the field keeps its EMPTY default.
		if (!this.simplyrucksacks$equipped.isEmpty()) {
			tag.put(SIMPLYRUCKSACKS$TAG, this.simplyrucksacks$equipped.save(new CompoundTag()));
		}
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void simplyrucksacks$load(CompoundTag tag, CallbackInfo ci) {
		if (tag.contains(SIMPLYRUCKSACKS$TAG, Tag.TAG_COMPOUND)) {
			// Loading goes through setEquipped rather than the field, so the synced view is
			// refreshed to match the restored stack.
			this.simplyrucksacks$setEquipped(ItemStack.of(tag.getCompound(SIMPLYRUCKSACKS$TAG)));
		}
	}

	@Override
	public ItemStack simplyrucksacks$getEquipped() {
		Player self = this.simplyrucksacks$self();
		// Clients return the synced copy because the field is only filled by save loading and
		// setEquipped. What that copy holds depends on renderView.
		return self.level().isClientSide()
				? self.getEntityData().get(SIMPLYRUCKSACKS$VIEW)
				: this.simplyrucksacks$equipped;
	}

	@Override
	public void simplyrucksacks$setEquipped(ItemStack stack) {
		this.simplyrucksacks$equipped = stack;
		this.simplyrucksacks$self().getEntityData().set(SIMPLYRUCKSACKS$VIEW, ModAttachments.renderView(stack));
	}
}
