package com.caltaro.simplyrucksacks.block;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Holds the single rucksack item hanging on a backpack hook and syncs it to
 * clients.
 */
public class BackpackHookBlockEntity extends BlockEntity {
    /**
     * Save and load share this key. Renaming it leaves packs that were saved under the old key
     * unread.
     */
    private static final String TAG_PACK = "Pack";

    /**
     * Never null. EMPTY stands for a bare hook, and isEmpty and lanternLight rely on that.
     */
    private ItemStack pack = ItemStack.EMPTY;

    public BackpackHookBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BACKPACK_HOOK.get(), pos, state);
    }

    public ItemStack getPack() {
        return pack;
    }

    public boolean isEmpty() {
        return pack.isEmpty();
    }

    /** Hang {@code stack} on the hook and push the change to watchers. */
    public void setPack(ItemStack stack) {
        this.pack = stack;
        contentsChanged();
    }

    /** Take the pack off the hook, leaving the hook empty. */
    public ItemStack removePack() {
        // Take the old stack first, because setPack overwrites the field and pushes the update
        // before this returns.
        ItemStack taken = this.pack;
        setPack(ItemStack.EMPTY);
        return taken;
    }

    public void contentsChanged() {
        setChanged();
        refreshLight();
        // level is null before the entity sits in a world. The save mark and light refresh still
        // run, but the client push is skipped.
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    // -- emissive light --------------------------------------------------------
    //
    // The hook gives off light when the hanging pack carries a lantern.

    /** Updates the hook's light level for the current contents. */
    public void refreshLight() {
        // Does nothing until a level is attached. onLoad calls this again, so light skipped during
        // an early load is restored then.
        if (level == null) return;
        Platform.setHookLight(level, worldPosition, lanternLight());
    }

    /** Turns the hook's light off. */
    public void clearLight() {
        if (level == null) return;
        Platform.setHookLight(level, worldPosition, 0);
    }

    /** Light level produced by the hanging pack (0 when the hook is empty). */
    private int lanternLight() {
        // RucksackInventory.of is only reached for a non-empty stack.
        return pack.isEmpty() ? 0 : RucksackInventory.of(pack).lanternLuminance();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        refreshLight();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing tag reads as EMPTY, which keeps the field non-null.
        this.pack = input.read(TAG_PACK, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
        refreshLight();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store(TAG_PACK, ItemStack.OPTIONAL_CODEC, pack);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag carries the full saved state, pack included, so clients get the hanging
        // stack.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Spill the pack when the hook itself breaks. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        // The pack drops before the entity goes away. The light is switched off whether or not
        // anything dropped.
        if (level != null && !pack.isEmpty()) {
            Block.popResource(level, pos, pack);
        }
        clearLight();
    }
}
