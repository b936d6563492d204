/*
 * Makes dropped rucksack item entities whose settings are marked fireproof immune to fire. Both
 * injections use the same check, which reads the SETTINGS component and falls back to
 * RucksackSettings.DEFAULT when it is absent. fireImmune is forced to return true. hurt returns
 * false before vanilla runs for any damage tagged as fire.
 */
package com.caltaro.simplyrucksacks.mixin.legacy;

import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {
	@Unique
	private boolean simplyrucksacks$isLinedPack() {
		ItemStack stack = ((ItemEntity) (Object) this).getItem();
		return stack.getItem() instanceof RucksackItem
				&& StackData.getOrDefault(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT).fireproof();
	}

	@Inject(method = "fireImmune", at = @At("HEAD"), cancellable = true)
	private void simplyrucksacks$fireImmune(CallbackInfoReturnable<Boolean> cir) {
		if (this.simplyrucksacks$isLinedPack()) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
	private void simplyrucksacks$ignoreFire(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
		// The damage tag is tested first, so the stack lookup runs only for fire damage. Other
		// damage, such as cactus or explosions, still reaches vanilla.
		if (source.is(DamageTypeTags.IS_FIRE) && this.simplyrucksacks$isLinedPack()) {
			cir.setReturnValue(false);
		}
	}
}
