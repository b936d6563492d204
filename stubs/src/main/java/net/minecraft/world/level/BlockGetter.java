// Stand-in for the game's BlockGetter (see README): read access to blocks, block entities, light and ray traces.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    /** The light given off at a position: the block's own emission (position-aware). */
    default int getLightEmission(BlockPos pos) {
        return getBlockState(pos).getLightEmission(this, pos);
    }

    /** The loader's per-chunk store of extra light values; null where there is none. */
    @Nullable
    default AuxiliaryLightManager getAuxLightManager(BlockPos pos) {
        return null;
    }

    /**
     * Walks the ray in small steps and reports the first block that is not air (OUTLINE) or that
     * blocks motion (COLLIDER), with the face the ray entered through.
     */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.02));
        BlockPos previous = BlockPos.containing(from.x, from.y, from.z);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            BlockState state = getBlockState(pos);
            boolean hit = context.block() == ClipContext.Block.COLLIDER ? state.blocksMotion() : !state.isAir();
            if (hit) {
                return new BlockHitResult(point, entryFace(previous, pos, delta), pos, i == 0);
            }
            previous = pos;
        }
        Vec3 d = delta.normalize();
        return BlockHitResult.miss(to, nearest(d.x, d.y, d.z), BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private static Direction entryFace(BlockPos previous, BlockPos pos, Vec3 delta) {
        if (previous.getX() != pos.getX()) return previous.getX() < pos.getX() ? Direction.WEST : Direction.EAST;
        if (previous.getY() != pos.getY()) return previous.getY() < pos.getY() ? Direction.DOWN : Direction.UP;
        if (previous.getZ() != pos.getZ()) return previous.getZ() < pos.getZ() ? Direction.NORTH : Direction.SOUTH;
        return nearest(-delta.x, -delta.y, -delta.z);
    }
}
