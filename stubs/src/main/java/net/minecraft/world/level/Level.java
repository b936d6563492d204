// Stand-in for the game's Level (see README): block states by position, block entities, entities and light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;
import net.neoforged.neoforge.common.world.LevelChunkAuxiliaryLightManager;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockGetter {
    /** setBlock flags, as in the game. */
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Long, LevelChunkAuxiliaryLightManager> auxLights = new HashMap<>();
    /** Every sound played, for inspection. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Nullable
    public MinecraftServer getServer() {
        // Always null here, even for a server-side level, whereas the game's server level returns
        // its running server.
        return null;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public FeatureFlagSet enabledFeatures() {
        // A fixed set here, whereas the game returns the flags enabled for that world.
        return FeatureFlagSet.ALL;
    }

    // -- blocks ----------------------------------------------------------------

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Every non-air block by position. */
    public Map<BlockPos, BlockState> getBlockStates() {
        return Collections.unmodifiableMap(blocks);
    }

    /**
     * Puts a state at a position. A block entity of the old block is told through
     * preRemoveSideEffects and removed when the block changes; a block that is an EntityBlock gets
     * its new block entity (onLoad is called). With UPDATE_CLIENTS the update is sent on.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) {
            if (old.getBlock() != state.getBlock() || !state.hasBlockEntity()) {
                existing.preRemoveSideEffects(pos, old);
                removeBlockEntity(pos);
            } else {
                existing.setBlockState(state);
            }
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                setBlockEntity(created);
            }
        }
        // Only the UPDATE_CLIENTS bit is read, so bit 1 (UPDATE_NEIGHBORS, part of UPDATE_ALL)
        // never notifies neighbours here, as the game's setBlock does.
        if ((flags & UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(pos, old, state, flags);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored and the position always becomes air; the game puts the block of the
        // fluid there, such as water, and adds the moving flag.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
    }

    /** Breaks a block: drops its item first (when asked), then removes it (block entity side effects run). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        // The breaker is ignored and no break particles or sound are sent; the block always
        // becomes air, whereas the game leaves the fluid's block behind.
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
    }

    /** Called when a block changes with UPDATE_CLIENTS; the server level pushes it to watching clients. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // -- block entities --------------------------------------------------------

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity previous = blockEntities.put(pos, blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return Collections.unmodifiableMap(blockEntities);
    }

    // -- entities --------------------------------------------------------------

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Called by Entity.remove. */
    public void onEntityRemoved(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    // -- ticking ---------------------------------------------------------------

    /** One level tick: game time, block entity tickers, then every entity that is not a player. */
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!(e instanceof Player) && !e.isRemoved()) {
                e.tick();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        BlockState state = be.getBlockState();
        if (!be.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
            if (ticker != null) {
                ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
    }

    // -- light -----------------------------------------------------------------

    /** The per-chunk auxiliary light store covering {@code pos} (created on first use). */
    @Override
    public AuxiliaryLightManager getAuxLightManager(BlockPos pos) {
        long chunk = ((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xFFFFFFFFL);
        return auxLights.computeIfAbsent(chunk, c -> new LevelChunkAuxiliaryLightManager());
    }

    /** Block light given off at a position: the state's emission or the auxiliary light there. */
    @Override
    public int getLightEmission(BlockPos pos) {
        return Math.max(getBlockState(pos).getLightEmission(this, pos), getAuxLightManager(pos).getLightAt(pos));
    }

    // -- sounds (recorded only) ------------------------------------------------

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {
        // Only records the event: player, position, source, volume and pitch are ignored, whereas
        // the game plays or broadcasts the sound.
        playedSounds.add(sound);
    }
}
