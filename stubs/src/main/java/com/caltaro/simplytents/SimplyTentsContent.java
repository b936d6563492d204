// Stand-in for the tent mod's registration (see README): registers simplytents:tent (block and item) at load.
package com.caltaro.simplytents;

import com.caltaro.simplytents.tent.block.MyGeoBlock;
import com.caltaro.simplytents.tent.block.TentBlockItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.loading.StandInContent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers a tent block and its item under one identifier as registry events arrive; the item's
 * supplier reads TENT, so it relies on the block event coming first.
 */
public final class SimplyTentsContent implements StandInContent {
    public static final Identifier TENT_ID = Identifier.fromNamespaceAndPath("simplytents", "tent");
    public static MyGeoBlock TENT;
    public static TentBlockItem TENT_ITEM;

    @Override
    public void register(RegisterEvent event) {
        if (event.getRegistryKey().equals(Registries.BLOCK)) {
            event.register(Registries.BLOCK, TENT_ID, () -> TENT = new MyGeoBlock(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, TENT_ID)).noOcclusion()));
        } else if (event.getRegistryKey().equals(Registries.ITEM)) {
            event.register(Registries.ITEM, TENT_ID, () -> TENT_ITEM = new TentBlockItem(TENT, new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, TENT_ID)).useBlockDescriptionPrefix()));
        }
    }
}
