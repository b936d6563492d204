// Stand-in for the game's Player (see README): inventory, menus, food, reach, drops, attacks, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    public static final double DEFAULT_BLOCK_INTERACTION_RANGE = 4.5;

    private final GameProfile gameProfile;
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected FoodData foodData = new FoodData();
    /** Every overlay (action bar) message sent to this player, oldest first. */
    public final List<Component> overlayMessages = new ArrayList<>();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.id());
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = this.inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return false;
    }

    public boolean hasInfiniteMaterials() {
        // The game reads the instabuild ability here, not the game mode.
        return isCreative();
    }

    // -- equipment through the inventory ---------------------------------------

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        int index = inventory.slotFor(slot);
        return index < 0 ? super.getItemBySlot(slot) : inventory.getItem(index);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        int index = inventory.slotFor(slot);
        if (index < 0) {
            super.setItemSlot(slot, stack);
        } else {
            inventory.setItem(index, stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    // -- ticking ---------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
        if (isAlive()) {
            AABB reach = getBoundingBox().inflate(1.0, 0.5, 1.0);
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, reach)) {
                item.playerTouch(this);
            }
        }
    }

    public void closeContainer() {
        doCloseContainer();
    }

    protected void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    public boolean tryToStartFallFlying() {
        if (!isFallFlying() && canGlide()) {
            setFallFlying(true);
            return true;
        }
        return false;
    }

    // -- reach -----------------------------------------------------------------

    public double blockInteractionRange() {
        // Always 4.5 here; the game reads the block interaction range attribute.
        return DEFAULT_BLOCK_INTERACTION_RANGE;
    }

    public boolean isWithinBlockInteractionRange(BlockPos pos, double slack) {
        double range = blockInteractionRange() + slack;
        return new AABB(pos).distanceToSqr(getEyePosition()) < range * range;
    }

    // -- dropping --------------------------------------------------------------

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, includeThrowerName);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        return drop(stack, throwRandomly, false);
    }

    /** Throws a stack from eye height with the 40-tick pickup delay; captured while dying. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) {
            return null;
        }
        if (level().isClientSide()) {
            return null;
        }
        // retainOwnership is ignored, so no thrower is recorded as the game would when it is true.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        // A random throw leaves the item still here; the game pushes it in a random horizontal
        // direction and adds a small random spread to an aimed throw.
        if (!throwRandomly) {
            entity.setDeltaMovement(getLookAngle().scale(0.3));
        }
        spawnDrop(entity);
        return entity;
    }

    @Override
    protected void dropEquipment(ServerLevel level) {
        super.dropEquipment(level);
        if (!level.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            // Items with Curse of Vanishing are not destroyed first here, unlike the game.
            inventory.dropAll();
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
    }

    // -- combat ----------------------------------------------------------------

    /** Attacks an entity; AttackEntityEvent is posted first and can cancel the hit. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        if (level() instanceof ServerLevel serverLevel) {
            // A flat 1 damage here; the game scales the hit by the attack damage attribute,
            // enchantments, critical hits and the attack cooldown.
            target.hurtServer(serverLevel, DamageSource.playerAttack(this), 1.0F);
        }
    }

    /** Ammo for a projectile weapon: hands first, then the inventory; LivingGetProjectileEvent decides last. */
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) {
            return ItemStack.EMPTY;
        }
        // One predicate serves hands and inventory here; the game tests held items with the
        // weapon's held-projectile set, which can differ.
        Predicate<ItemStack> supported = projectileWeapon.getAllSupportedProjectiles(weapon);
        for (ItemStack held : new ItemStack[] {getOffhandItem(), getMainHandItem()}) {
            if (!held.isEmpty() && supported.test(held)) {
                return fireGetProjectile(weapon, held);
            }
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && supported.test(stack)) {
                return fireGetProjectile(weapon, stack);
            }
        }
        return fireGetProjectile(weapon, hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY);
    }

    // -- recipes and messages --------------------------------------------------

    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        return 0;
    }

    /** Shows a message above the hotbar; the stand-in records it in {@link #overlayMessages}. */
    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    @Nullable
    public Component lastOverlayMessage() {
        return overlayMessages.isEmpty() ? null : overlayMessages.get(overlayMessages.size() - 1);
    }

    // -- saving ----------------------------------------------------------------

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        inventory.save(output.child("Inventory"));
        output.putInt("SelectedItemSlot", inventory.getSelectedSlot());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.child("Inventory").ifPresent(inventory::load);
        inventory.setSelectedSlot(input.getIntOr("SelectedItemSlot", 0));
    }
}
