// Stand-in for the game's TagValueInput (see README): a ValueInput reading a CompoundTag via NbtOps.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;
    private final HolderLookup.Provider lookup;

    private TagValueInput(CompoundTag tag, HolderLookup.Provider lookup) {
        this.tag = tag;
        this.lookup = lookup;
    }

    public static ValueInput create(HolderLookup.Provider lookup, CompoundTag tag) {
        return new TagValueInput(tag, lookup);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = tag.get(key);
        // This stub parses with plain NbtOps, whereas the game uses registry-aware ops built from
        // the lookup.
        return value == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, value).result();
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return tag.get(key) instanceof CompoundTag child ? Optional.of(new TagValueInput(child, lookup)) : Optional.empty();
    }

    @Override
    public HolderLookup.Provider lookup() {
        return lookup;
    }
}
