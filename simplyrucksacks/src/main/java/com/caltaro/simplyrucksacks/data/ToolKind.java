package com.caltaro.simplyrucksacks.data;

import com.caltaro.simplyrucksacks.compat.Compat;

import java.util.Locale;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A quick-swap tool category. Order is fixed and doubles as the per-tool upgrade-rack index.
 *
 * <p>{@link #matches} / {@link #of} check the item tag first, then fall back to the
 * {@link Compat} tool checks.
 */
public enum ToolKind {
    /**
     * Declaration order is load-bearing: the ordinal is the rack index, so reordering or inserting
     * a kind shifts every rack index. of() and forBlock() also return the earliest kind that
     * matches.
     */
    AXE("axeslot", ItemTags.AXES, BlockTags.MINEABLE_WITH_AXE),
    PICKAXE("pickaxeslot", ItemTags.PICKAXES, BlockTags.MINEABLE_WITH_PICKAXE),
    SHOVEL("shovelslot", ItemTags.SHOVELS, BlockTags.MINEABLE_WITH_SHOVEL),
    HOE("hoeslot", ItemTags.HOES, BlockTags.MINEABLE_WITH_HOE),
    SWORD("swordslot", ItemTags.SWORDS, null);

    /**
     * Cached once, so the lookups below don't allocate a new array on every call.
     */
    private static final ToolKind[] VALUES = ToolKind.values();

    private final String boneName;
    private final TagKey<Item> itemTag;
    /** The matching "mineable with …" block tag, or {@code null} if this kind mines nothing. */
    @Nullable
    private final TagKey<Block> mineableTag;

    ToolKind(final String boneName, final TagKey<Item> itemTag, @Nullable final TagKey<Block> mineableTag) {
        this.boneName = boneName;
        this.itemTag = itemTag;
        this.mineableTag = mineableTag;
    }

    /** The geo-model bone used for this kind's slot. */
    public String boneName() {
        return boneName;
    }

    /** This kind's index into the upgrade racks. */
    public int rackIndex() {
        return ordinal();
    }

    /** Lang key for this kind's slot name. */
    public String translationKey() {
        // For example, PICKAXE gives "tool.simplyrucksacks.pickaxe". Locale.ROOT keeps the
        // lowercasing the same on every system locale.
        return "tool.simplyrucksacks." + name().toLowerCase(Locale.ROOT);
    }

    /** The tool kind for a rack index, wrapping so an invalid index never crashes. */
    public static ToolKind byRackIndex(final int index) {
        // floorMod keeps negative indexes in range. With 5 kinds, -1 maps to SWORD and 5 maps back
        // to AXE.
        return VALUES[Math.floorMod(index, VALUES.length)];
    }

    public static int count() {
        return VALUES.length;
    }

    /** Whether {@code stack} is (or acts as) a tool of this kind. Empty stacks match nothing. */
    public boolean matches(final ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(itemTag)) {
            return true;
        }
        // Tag miss: fall back to the per-kind tool checks; shears count as swords.
        return switch (this) {
            case AXE -> Compat.isAxe(stack);
            case PICKAXE -> Compat.isPickaxe(stack);
            case SHOVEL -> Compat.isShovel(stack);
            case HOE -> Compat.isHoe(stack);
            case SWORD -> Compat.isSword(stack) || stack.getItem() instanceof ShearsItem;
        };
    }

    /** The first kind matching {@code stack}, or {@code null} if it's not a tool at all. */
    @Nullable
    public static ToolKind of(final ItemStack stack) {
        // A stack that matches several kinds resolves to the first one in declaration order.
        for (final ToolKind kind : VALUES) {
            if (kind.matches(stack)) {
                return kind;
            }
        }
        return null;
    }

    /**
     * The first tool kind whose mineable tag contains {@code state}, or {@code null} if none does.
     * Swords have no mineable tag and are never returned.
     */
    @Nullable
    public static ToolKind forBlock(final BlockState state) {
        for (final ToolKind kind : VALUES) {
            // SWORD's null tag is skipped. A block in several mineable tags resolves to the
            // earliest kind.
            if (kind.mineableTag != null && state.is(kind.mineableTag)) {
                return kind;
            }
        }
        return null;
    }
}
