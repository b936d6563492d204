// Stand-in for Minecraft's BlockItem (see README): an item that places its block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** Places the block's placement state on the clicked face when that spot is free. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.getStateForPlacement(place);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        if (!place.getLevel().setBlock(place.getClickedPos(), state, 3)) {
            return InteractionResult.FAIL;
        }
        place.getItemInHand().consume(1, place.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
