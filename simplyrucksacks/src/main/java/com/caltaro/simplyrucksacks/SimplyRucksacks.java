package com.caltaro.simplyrucksacks;

import com.caltaro.simplyrucksacks.registry.ModBlockEntities;
import com.caltaro.simplyrucksacks.registry.ModBlocks;
import com.caltaro.simplyrucksacks.registry.ModCreativeTabs;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.caltaro.simplyrucksacks.registry.ModMenus;
import com.caltaro.simplyrucksacks.registry.ModRecipes;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Loader-independent entry point: the mod id, its identifiers and the registry bootstrap. */
public final class SimplyRucksacks {
    public static final String MOD_ID = "simplyrucksacks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private SimplyRucksacks() {
    }

    /**
     * Loads every registry class, so each runs its Platform.register calls before the loader
     * binds the registers. Blocks come before the items and block entities that look them up.
     */
    public static void init() {
        ModBlocks.init();
        ModItems.init();
        ModBlockEntities.init();
        ModMenus.init();
        ModDataComponents.init();
        ModRecipes.init();
        ModCreativeTabs.init();
    }

    /** An identifier in the mod's namespace. */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** An identifier in the minecraft namespace. */
    public static Identifier vanillaId(String path) {
        return Identifier.withDefaultNamespace(path);
    }
}
