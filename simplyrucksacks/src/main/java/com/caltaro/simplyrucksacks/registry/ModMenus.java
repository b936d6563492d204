/*
 * Registers the menu type for the rucksack screen, getting the type from Platform.rucksackMenuType
 * whenever the factory is called.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public class ModMenus {
    public static final Supplier<MenuType<RucksackMenu>> RUCKSACK_MENU =
            Platform.register(
                    BuiltInRegistries.MENU, "rucksack_menu",
                    Platform::rucksackMenuType);

    /**
     * Empty: calling it loads the class and runs the register call.
     */
    public static void init() {
    }
}
