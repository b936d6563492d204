// Stand-in for the game's LootContextParamSets (see README): named parameter sets (not enforced).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import net.minecraft.util.context.ContextKeySet;

/**
 * Only three of the game's loot parameter sets are defined here; the game's class has many more.
 */
public final class LootContextParamSets {
    public static final ContextKeySet EMPTY = new ContextKeySet(Set.of(), Set.of());
    public static final ContextKeySet CONTAINER_PROCESS = new ContextKeySet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN),
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.BLOCK_ENTITY, LootContextParams.ORIGIN,
                    LootContextParams.CONTAINER));
    public static final ContextKeySet BLOCK = new ContextKeySet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL),
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL,
                    LootContextParams.BLOCK_ENTITY, LootContextParams.THIS_ENTITY));

    private LootContextParamSets() {
    }
}
