// Stand-in for the tent mod's tent block (see README): a 3x2x3 footprint check and packing on a crouching empty-hand use.
package com.caltaro.simplytents.tent.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MyGeoBlock extends Block {
    public MyGeoBlock(Properties properties) {
        super(properties);
    }

    /** True when the 3 wide, 2 high, 3 deep space in front of {@code anchor} (towards {@code facing}) is free. */
    public boolean isTentSpaceClear(Level level, BlockPos anchor, Direction facing) {
        Direction side = facing.getClockWise();
        for (int depth = 0; depth < 3; depth++) {
            for (int width = -1; width <= 1; width++) {
                for (int height = 0; height < 2; height++) {
                    BlockPos pos = anchor.relative(facing, depth).relative(side, width).relative(Direction.UP, height);
                    if (!level.getBlockState(pos).canBeReplaced()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty() && crouching(player)) {
            return pack(level, pos, player);
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        return crouching(player) ? pack(level, pos, player) : InteractionResult.PASS;
    }

    private static boolean crouching(Player player) {
        return player.isShiftKeyDown() || player.isCrouching();
    }

    /** Removes the tent and gives its item to the player (dropped at the tent when the inventory is full). */
    private InteractionResult pack(Level level, BlockPos pos, Player player) {
        if (!level.isClientSide()) {
            level.removeBlock(pos, false);
            ItemStack item = new ItemStack(asItem());
            if (!player.getInventory().add(item)) {
                popResource(level, pos, item);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
