package com.caltaro.simplyrucksacks.block;

import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.inventory.RucksackMenuOpener;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A wall hook that a rucksack hangs on. Using it with a rucksack hangs the pack; with an empty
 * hand it opens the hanging pack, or takes it back while sneaking.
 */
public class BackpackHookBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public BackpackHookBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * The hook's light is not a function of its state: the hanging pack's lantern sets it per
     * position (see {@link #getLightEmission}), so the properties pass through unchanged.
     */
    public static BlockBehaviour.Properties lightLevel(BlockBehaviour.Properties properties) {
        return properties;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** Faces the player who places it. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BackpackHookBlockEntity(pos, state);
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return Platform.getHookLight(level, pos);
    }

    /** Hangs a held rucksack on an empty hook; any other item falls through to the empty-hand use. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(stack.getItem() instanceof RucksackItem)
                || !(level.getBlockEntity(pos) instanceof BackpackHookBlockEntity hook) || !hook.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            hook.setPack(stack.copy());
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        return Compat.success(level);
    }

    /** Sneaking takes the pack back into the empty hand; otherwise its menu opens. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof BackpackHookBlockEntity hook) || hook.isEmpty()
                || !player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            if (player.isShiftKeyDown()) {
                player.setItemInHand(InteractionHand.MAIN_HAND, hook.removePack());
            } else {
                RucksackMenuOpener.openFromHook(serverPlayer, hook);
            }
        }
        return Compat.success(level);
    }
}
