/*
 * Registers the mod's single creative tab. It gets a translated title, the rucksack as its icon
 * and a fixed list of the mod's items.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;

public class ModCreativeTabs {
    public static final Supplier<CreativeModeTab> MAIN = Platform.register(
            BuiltInRegistries.CREATIVE_MODE_TAB, "main", () -> Platform.creativeTab()
                    .title(Component.translatable("itemGroup.simplyrucksacks"))
                    .icon(() -> ModItems.RUCKSACK.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here. Each get()
                        // runs only when the tab fills its contents. A new item shows in the tab
                        // only if it is also accepted in this list.
                        output.accept(ModItems.RUCKSACK.get());
                        output.accept(ModItems.CANVAS.get());
                        output.accept(ModItems.BACKPACK_HOOK.get());
                        output.accept(ModItems.TENT_HARNESS.get());
                        output.accept(ModItems.TOOL_RACK.get());
                        output.accept(ModItems.SMART_SWAP_CHIP.get());
                        output.accept(ModItems.LANTERN_HOOK.get());
                        output.accept(ModItems.LUNCH_BAG.get());
                        output.accept(ModItems.ARROW_QUIVER.get());
                        output.accept(ModItems.GLIDER_HARNESS.get());
                        output.accept(ModItems.CANTEEN_SLEEVE.get());
                        output.accept(ModItems.IRON_FRAME_UPGRADE.get());
                        output.accept(ModItems.GOLD_FRAME_UPGRADE.get());
                        output.accept(ModItems.DIAMOND_FRAME_UPGRADE.get());
                        output.accept(ModItems.SIDE_POCKET.get());
                        output.accept(ModItems.EXPANDED_MAIN_BAG.get());
                        output.accept(ModItems.DEEP_EXPEDITION_POCKET.get());
                    })
                    .build());

    public static void init() {
    }
}
