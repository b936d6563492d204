/*
 * Registers the block entity type for the backpack hook and ties it to the hook block from
 * ModBlocks.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModBlockEntities {
    public static final Supplier<BlockEntityType<BackpackHookBlockEntity>> BACKPACK_HOOK =
            Platform.register(
                    BuiltInRegistries.BLOCK_ENTITY_TYPE, "backpack_hook",
                    () -> Platform.blockEntityType(BackpackHookBlockEntity::new, ModBlocks.BACKPACK_HOOK.get()));

    /**
     * Empty: calling it loads the class, which runs the static initializer and so the register
     * call above.
     */
    public static void init() {
    }
}
