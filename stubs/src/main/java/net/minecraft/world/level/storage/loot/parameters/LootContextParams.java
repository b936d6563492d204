// Stand-in for the game's LootContextParams (see README): the parameter keys loot contexts carry.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    /**
     * The game defines further keys, among them the attacking entity and the explosion radius;
     * this stub has only these seven.
     */
    public static final ContextKey<Entity> THIS_ENTITY = ContextKey.vanilla("this_entity");
    public static final ContextKey<Vec3> ORIGIN = ContextKey.vanilla("origin");
    public static final ContextKey<DamageSource> DAMAGE_SOURCE = ContextKey.vanilla("damage_source");
    public static final ContextKey<BlockState> BLOCK_STATE = ContextKey.vanilla("block_state");
    public static final ContextKey<BlockEntity> BLOCK_ENTITY = ContextKey.vanilla("block_entity");
    public static final ContextKey<ItemStack> TOOL = ContextKey.vanilla("tool");
    public static final ContextKey<Container> CONTAINER = ContextKey.vanilla("container");

    private LootContextParams() {
    }
}
