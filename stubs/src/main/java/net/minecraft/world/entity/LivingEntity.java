// Stand-in for the game's LivingEntity (see README): health, equipment, hands, gliding, death drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    public float yBodyRot;
    public float yHeadRot;
    public float yHeadRotO;
    protected boolean dead;
    private boolean fallFlying;
    /** Item entities collected while dying, handed to LivingDropsEvent before they spawn. */
    @Nullable
    protected Collection<ItemEntity> capturedDrops;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    // -- equipment -------------------------------------------------------------

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    @Override
    public LivingEntity asLivingEntity() {
        return this;
    }

    /**
     * Always 1 here; the game reads the scale attribute.
     */
    public float getScale() {
        return 1.0F;
    }

    // -- gliding ---------------------------------------------------------------

    /** Whether the chest item lets this entity glide (mixins may swap the chest item read here). */
    public boolean canGlide() {
        // Levitation does not stop gliding here, unlike the game.
        if (onGround() || isPassenger()) {
            return false;
        }
        ItemStack chest = this.getItemBySlot(EquipmentSlot.CHEST);
        return canGlideUsing(chest, EquipmentSlot.CHEST);
    }

    public static boolean canGlideUsing(ItemStack stack, EquipmentSlot slot) {
        // Durability is ignored, so a glider about to break still counts; the game refuses that
        // case.
        return slot == EquipmentSlot.CHEST && !stack.isEmpty() && stack.has(DataComponents.GLIDER);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean flying) {
        this.fallFlying = flying;
    }

    // -- projectiles -----------------------------------------------------------

    /** The ammunition this entity would shoot from {@code weapon}; the loader's event may change it. */
    public ItemStack getProjectile(ItemStack weapon) {
        return fireGetProjectile(weapon, ItemStack.EMPTY);
    }

    protected ItemStack fireGetProjectile(ItemStack weapon, ItemStack found) {
        LivingGetProjectileEvent event = new LivingGetProjectileEvent(this, weapon, found);
        NeoForge.EVENT_BUS.post(event);
        return event.getProjectileItemStack();
    }

    // -- health and death ------------------------------------------------------

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    /**
     * Fixed at 20; the game takes it from the max-health attribute.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !isDeadOrDying();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying() || amount <= 0) {
            return false;
        }
        // The full amount comes off health; armor, resistance and the hurt cooldown are not
        // applied as in the game.
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * Dies: on the server the equipment drops are gathered, LivingDropsEvent is posted with the
     * list (handlers may add to it), then the remaining drops spawn unless the event was canceled.
     */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        // No LivingDeathEvent is posted before dying here, unlike NeoForge, where handlers can
        // cancel the death.
        dead = true;
        health = 0.0F;
        setPose(Pose.DYING);
        if (level() instanceof ServerLevel serverLevel) {
            capturedDrops = new ArrayList<>();
            dropEquipment(serverLevel);
            Collection<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            LivingDropsEvent event = new LivingDropsEvent(this, source, drops, false);
            if (!NeoForge.EVENT_BUS.post(event).isCanceled()) {
                for (ItemEntity drop : event.getDrops()) {
                    serverLevel.addFreshEntity(drop);
                }
            }
        }
    }

    protected void dropEquipment(ServerLevel level) {
    }

    /** Spawns a dropped item, or captures it while dying. */
    protected void spawnDrop(ItemEntity drop) {
        if (capturedDrops != null) {
            capturedDrops.add(drop);
        } else {
            level().addFreshEntity(drop);
        }
    }
}
