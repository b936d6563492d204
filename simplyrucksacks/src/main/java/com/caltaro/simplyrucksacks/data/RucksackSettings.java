/*
 * Bundles every adjustable property of one rucksack into an immutable record, saved through CODEC
 * and sent through STREAM_CODEC. Storage upgrades and tool locks are bitmasks, swap scope and
 * workbench are int ids, and frame tier together with fireproofing sets the socket count. Each
 * with- or toggle method returns a copy with one field changed.
 */
package com.caltaro.simplyrucksacks.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** The configurable state of a rucksack, stored as one data component. */
public record RucksackSettings(
        int frameTier,
        int storageUpgrades,
        boolean fireproof,
        boolean autoSwap,
        boolean autoFeed,
        int lockedTools,
        int swapScope,
        boolean showTools,
        int workbench) {

    /**
     * frame_tier must lie in 0..3 to decode. Decoding an empty map gives the same values as
     * DEFAULT, since auto_swap and show_tools default to true and the rest to false or 0. Encoding
     * always writes storage_upgrades and never storage_tier.
     */
    public static final Codec<RucksackSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 3).optionalFieldOf("frame_tier", 0).forGetter(RucksackSettings::frameTier),
            // storage_tier is the pre-upgrade-bitmask format; it decodes into a
            // fallback bitmask and is never encoded again.
            Codec.INT.optionalFieldOf("storage_upgrades").forGetter(s -> Optional.of(s.storageUpgrades)),
            Codec.INT.optionalFieldOf("storage_tier").forGetter(s -> Optional.<Integer>empty()),
            Codec.BOOL.optionalFieldOf("fireproof", false).forGetter(RucksackSettings::fireproof),
            Codec.BOOL.optionalFieldOf("auto_swap", true).forGetter(RucksackSettings::autoSwap),
            Codec.BOOL.optionalFieldOf("auto_feed", false).forGetter(RucksackSettings::autoFeed),
            Codec.INT.optionalFieldOf("locked_tools", 0).forGetter(RucksackSettings::lockedTools),
            Codec.INT.optionalFieldOf("swap_scope", 0).forGetter(RucksackSettings::swapScope),
            Codec.BOOL.optionalFieldOf("show_tools", true).forGetter(RucksackSettings::showTools),
            Codec.INT.optionalFieldOf("workbench", 0).forGetter(RucksackSettings::workbench)
    ).apply(i, (frameTier, upgrades, legacyTier, fireproof, autoSwap, autoFeed, locked, scope, showTools, workbench) ->
            new RucksackSettings(frameTier,
                    upgrades.orElseGet(() -> upgradesFromLegacyTier(legacyTier.orElse(0))),
                    fireproof, autoSwap, autoFeed, locked, scope, showTools, workbench)));

    // Legacy tiers were cumulative: each tier includes the upgrades below it.
    private static int upgradesFromLegacyTier(int tier) {
        // Tier 2 sets SIDE_POCKET and EXPANDED_BAG, giving 3; tier 3 or higher gives 7; tier 0 or
        // a negative tier gives 0, which is also the result when neither stored field exists.
        int mask = 0;
        if (tier >= 1) {
            mask |= SIDE_POCKET;
        }
        if (tier >= 2) {
            mask |= EXPANDED_BAG;
        }
        if (tier >= 3) {
            mask |= DEEP_POCKET;
        }
        return mask;
    }

    /**
     * The nine fields are written and read in the same order, and the reader's arguments evaluate
     * left to right, so any change to one side must be mirrored on the other.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RucksackSettings> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                buf.writeVarInt(s.frameTier);
                buf.writeVarInt(s.storageUpgrades);
                buf.writeBoolean(s.fireproof);
                buf.writeBoolean(s.autoSwap);
                buf.writeBoolean(s.autoFeed);
                buf.writeVarInt(s.lockedTools);
                buf.writeVarInt(s.swapScope);
                buf.writeBoolean(s.showTools);
                buf.writeVarInt(s.workbench);
            },
            buf -> new RucksackSettings(
                    buf.readVarInt(), buf.readVarInt(), buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean(),
                    buf.readVarInt())
    );

    /**
     * Equals what CODEC produces for data with no fields at all.
     */
    public static final RucksackSettings DEFAULT =
            new RucksackSettings(0, 0, false, true, false, 0, 0, true, 0);

    // Storage upgrade bits: any combination may be applied, and applying one
    // twice changes nothing.
    public static final int SIDE_POCKET = 1 << 0;
    public static final int EXPANDED_BAG = 1 << 1;
    public static final int DEEP_POCKET = 1 << 2;
    /**
     * Equals 7, with every upgrade bit set.
     */
    public static final int ALL_STORAGE_UPGRADES = SIDE_POCKET | EXPANDED_BAG | DEEP_POCKET;

    // Workbench module types, stored as a single int.
    public static final int WORKBENCH_CRAFTING = 0;
    /**
     * Crafting is 0, so DEFAULT and any data without a workbench field select crafting.
     */
    public static final int WORKBENCH_FURNACE = 1;

    /**
     * Matches the top of the 0..3 range CODEC accepts for frame_tier.
     */
    public static final int MAX_FRAME_TIER = 3;
    /** Sockets added per frame tier, and once more for fireproofing. */
    public static final int SOCKETS_PER_UPGRADE = 2;

    /**
     * Starts from 2 sockets; frame tier 1 with fireproofing gives 2 + 2 + 2 = 6.
     */
    public int socketCount() {
        return 2 + SOCKETS_PER_UPGRADE * frameTier + (fireproof ? SOCKETS_PER_UPGRADE : 0);
    }

    /**
     * With every upgrade applied this is 2 + 2 * 3 + 2 = 10, the most socketCount can return for a
     * tier within 0..3.
     */
    public static int maxSocketCount() {
        return 2 + SOCKETS_PER_UPGRADE * MAX_FRAME_TIER + SOCKETS_PER_UPGRADE;
    }

    /**
     * True if any bit of the argument is set, so passing ALL_STORAGE_UPGRADES asks whether at
     * least one upgrade is applied, not all three.
     */
    public boolean hasStorageUpgrade(int upgrade) {
        return (storageUpgrades & upgrade) != 0;
    }

    public RucksackSettings withStorageUpgrade(int upgrade) {
        return new RucksackSettings(frameTier, storageUpgrades | upgrade, fireproof, autoSwap, autoFeed,
                lockedTools, swapScope, showTools, workbench);
    }

    /**
     * Math.max keeps the tier from dropping: asking for 1 on a tier-2 rucksack leaves it at 2.
     */
    public RucksackSettings withFrameTier(int tier) {
        return new RucksackSettings(Math.max(tier, frameTier), storageUpgrades, fireproof, autoSwap,
                autoFeed, lockedTools, swapScope, showTools, workbench);
    }

    public RucksackSettings withFireproof(boolean value) {
        return new RucksackSettings(frameTier, storageUpgrades, value, autoSwap, autoFeed, lockedTools,
                swapScope, showTools, workbench);
    }

    public RucksackSettings withAutoSwap(boolean value) {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, value, autoFeed, lockedTools,
                swapScope, showTools, workbench);
    }

    public RucksackSettings withAutoFeed(boolean value) {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, autoSwap, value, lockedTools,
                swapScope, showTools, workbench);
    }

    /** The stored scope id as the enum; out-of-range ids wrap around. */
    public SwapScope scope() {
        return SwapScope.byId(swapScope);
    }

    /**
     * Goes through scope() so an out-of-range id is normalised first: a stored 5 wraps to 2
     * (TOOL_ONLY) and then advances to 0 (ANY).
     */
    public RucksackSettings withNextScope() {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, autoSwap, autoFeed, lockedTools,
                scope().next().ordinal(), showTools, workbench);
    }

    public RucksackSettings withWorkbench(int value) {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, autoSwap, autoFeed, lockedTools,
                swapScope, showTools, value);
    }

    public RucksackSettings withShowTools(boolean value) {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, autoSwap, autoFeed, lockedTools,
                swapScope, value, workbench);
    }

    /**
     * Reads bit index of the mask; Java uses only the low five bits of an int shift count, so
     * index 32 reads the same bit as index 0.
     */
    public boolean isToolLocked(int index) {
        return (lockedTools & (1 << index)) != 0;
    }

    /**
     * XOR flips just that bit, so toggling the same index twice restores the original mask.
     */
    public RucksackSettings toggleToolLock(int index) {
        return new RucksackSettings(frameTier, storageUpgrades, fireproof, autoSwap, autoFeed,
                lockedTools ^ (1 << index), swapScope, showTools, workbench);
    }
}
