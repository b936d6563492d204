/*
 * Declares the item-stack data components the rucksack uses, each as a StackKey that bundles its
 * name, its save codec and its registered component type. The three RucksackContents keys share
 * one codec pair but are separate components, so a stack can hold each of them independently.
 */
package com.caltaro.simplyrucksacks.registry;

import com.mojang.serialization.Codec;
import com.caltaro.simplyrucksacks.data.FurnaceState;
import com.caltaro.simplyrucksacks.data.RucksackContents;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackKey;
import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ModDataComponents {
    /**
     * STORAGE is the component that ModAttachments.renderView strips before a stack is sent over
     * the network.
     */
    public static final StackKey<RucksackContents> STORAGE =
            key("storage", RucksackContents.CODEC, RucksackContents.STREAM_CODEC);

    public static final StackKey<RucksackContents> MODULES =
            key("modules", RucksackContents.CODEC, RucksackContents.STREAM_CODEC);

    public static final StackKey<RucksackContents> GEAR =
            key("gear", RucksackContents.CODEC, RucksackContents.STREAM_CODEC);

    public static final StackKey<FurnaceState> FURNACE =
            key("furnace", FurnaceState.CODEC, FurnaceState.STREAM_CODEC);

    public static final StackKey<RucksackSettings> SETTINGS =
            key("settings", RucksackSettings.CODEC, RucksackSettings.STREAM_CODEC);

    public static void init() {
    }

    /**
     * The name serves as both the StackKey name and the registry path. The component is saved with
     * codec and synced to clients with streamCodec.
     */
    private static <T> StackKey<T> key(
            String name,
            Codec<T> codec,
            StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        return new StackKey<>(name, codec, Platform.register(
                BuiltInRegistries.DATA_COMPONENT_TYPE,
                name,
                () -> DataComponentType.builder().persistent(codec).networkSynchronized(streamCodec).build()));
    }
}
