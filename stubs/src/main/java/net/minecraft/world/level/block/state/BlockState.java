// Stand-in for the game's BlockState (see README): a block plus property values; light, tags, use hooks.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
    }

    public boolean isAir() {
        return owner.properties().isAir;
    }

    /**
     * Unlike the game, which answers only from the replaceable flag, this stub also counts every
     * air state as replaceable.
     */
    public boolean canBeReplaced() {
        return owner.properties().replaceable || isAir();
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    /** The light this state gives off by its block's properties. */
    public int getLightEmission() {
        return owner.properties().lightEmission.applyAsInt(this);
    }

    /** The loader's position-aware light: the block may give off light from its block entity. */
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return owner.getLightEmission(this, level, pos);
    }

    public boolean blocksMotion() {
        return owner.properties().hasCollision && !isAir();
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand,
                                       BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
}
