// Stand-in for the tent mod's tent item (see README): places the tent block when its footprint is clear.
package com.caltaro.simplytents.tent.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class TentBlockItem extends BlockItem {
    public TentBlockItem(MyGeoBlock block, Properties properties) {
        super(block, properties);
    }

    /** Places the tent facing back toward the user; the stack is left for the caller to consume. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        BlockPos anchor = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(context.getClickedFace());
        Direction facing = context.getHorizontalDirection().getOpposite();
        MyGeoBlock tent = (MyGeoBlock) getBlock();
        if (!tent.isTentSpaceClear(level, anchor, facing)) {
            return InteractionResult.FAIL;
        }
        if (!level.isClientSide()) {
            level.setBlock(anchor, tent.defaultBlockState(), 3);
        }
        return InteractionResult.SUCCESS;
    }
}
