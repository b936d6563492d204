/*
 * Registers the backpack hook block and gives its properties a registry id before the block is
 * constructed.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.block.BackpackHookBlock;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class ModBlocks {
    /**
     * The properties and the block are built inside the factory lambda, so they are made only when
     * Platform.register calls it. strength 0.5 sets both hardness and blast resistance, and
     * noOcclusion with noCollision leave the block see-through and walk-through.
     */
    public static final Supplier<BackpackHookBlock> BACKPACK_HOOK =
            Platform.register(
                    BuiltInRegistries.BLOCK, "backpack_hook",
                    () -> new BackpackHookBlock(BackpackHookBlock.lightLevel(
                            properties("backpack_hook")
                                    .mapColor(MapColor.METAL)
                                    .strength(0.5F)
                                    .sound(SoundType.CHAIN)
                                    .noOcclusion()
                                    .noCollision()
                                    .pushReaction(PushReaction.POPPED))));

    /**
     * Empty: calling it loads the class, which runs the static initializer and so the register
     * call.
     */
    public static void init() {
    }

    /**
     * Sets the block's id to the mod-namespaced key for the name passed in, which is the same name
     * given to Platform.register.
     */
    private static BlockBehaviour.Properties properties(String name) {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of();
        properties.setId(ResourceKey.create(Registries.BLOCK, SimplyRucksacks.id(name)));
        return properties;
    }
}
