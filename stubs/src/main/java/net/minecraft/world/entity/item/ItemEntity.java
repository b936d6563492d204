// Stand-in for the game's ItemEntity (see README): a dropped stack with a pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private static final int LIFETIME = 6000;

    private ItemStack item;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.item = ItemStack.EMPTY;
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0.0, 0.0, 0.0);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        this.item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    /** Ticks left before a player may pick this up. */
    public int getPickUpDelay() {
        return pickupDelay;
    }

    @Override
    public void tick() {
        // No gravity, motion or merging with nearby items here, unlike the game.
        super.tick();
        if (item.isEmpty()) {
            discard();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) {
            pickupDelay--;
        }
        age++;
        if (age >= LIFETIME && !level().isClientSide()) {
            discard();
        }
    }

    /** A player standing on the item takes what fits once the pickup delay is over. */
    public void playerTouch(Player player) {
        if (level().isClientSide() || isRemoved() || pickupDelay > 0 || item.isEmpty()) {
            return;
        }
        // No pickup event, owner check or take animation here; the stack goes straight to the
        // inventory.
        player.getInventory().add(item);
        if (item.isEmpty()) {
            discard();
        }
    }
}
