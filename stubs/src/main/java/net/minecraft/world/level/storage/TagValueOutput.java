// Stand-in for the game's TagValueOutput (see README): a ValueOutput writing into a CompoundTag via NbtOps.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;
    private final HolderLookup.Provider lookup;

    private TagValueOutput(CompoundTag tag, HolderLookup.Provider lookup) {
        this.tag = tag;
        this.lookup = lookup;
    }

    public static TagValueOutput createWithContext(HolderLookup.Provider lookup) {
        return new TagValueOutput(new CompoundTag(), lookup);
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        // The game reports an encoding failure and carries on, while this stub throws; it also
        // encodes with plain NbtOps rather than registry-aware ops.
        Tag encoded = codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(
                msg -> new IllegalStateException("Cannot save '" + key + "': " + msg));
        tag.put(key, encoded);
    }

    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new TagValueOutput(child, lookup);
    }

    @Override
    public void discard(String key) {
        tag.remove(key);
    }

    @Override
    public boolean isEmpty() {
        return tag.isEmpty();
    }

    public CompoundTag buildResult() {
        return tag;
    }
}
