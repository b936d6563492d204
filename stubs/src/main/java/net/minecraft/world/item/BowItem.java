// Stand-in for Minecraft's BowItem (see README): shoots arrows (firing is inert here).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ARROW_ONLY;
    }

    /** As the game: the bow draws only with ammo found for it (or infinite materials); firing stays inert. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        boolean ammo = !player.getProjectile(player.getItemInHand(hand)).isEmpty();
        return ammo || player.hasInfiniteMaterials() ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }
}
