package com.caltaro.simplyrucksacks.client.renderer;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The rucksack geometry conventions behind the renderer: which equipped gear shows which part,
 * the per-part visibility rules, and wing and lantern rotation math.
 */
public final class RucksackModelParts {
    public static final String BONE_TENT = "tentslot";
    public static final String BONE_LANTERN = "lantern";
    public static final String BONE_IRON_FRAME = "ironframe";
    public static final String BONE_GOLD_FRAME = "goldframe";
    public static final String BONE_DIAMOND_FRAME = "diamondframe";
    public static final String BONE_NETHERITE = "netheriteupgrade";
    public static final String BONE_WINGS = "wings";

    public static final Identifier BW_TEXTURE = SimplyRucksacks.id("textures/bw_rucksack.png");

    /** Name prefix for the recolourable bones. */
    public static final String DYEABLE_PREFIX = "dyeable";
    public static final int DEFAULT_COLOUR = 0xA06540;

    // ───────────────────────── geometry identity ─────────────────────────

    public static boolean isDyeable(String boneName) {
        return boneName.startsWith(DYEABLE_PREFIX);
    }

    /** Whether {@code boneName} is visible for the current gear, or null if no rule applies. */
    @Nullable
    public static Boolean visibility(String boneName, RucksackInventory inventory) {
        // Bone names match case-sensitively. A null result means no rule covers the bone, which is
        // distinct from false.
        return switch (boneName) {
            case "quiver", "arrows" -> inventory.hasModule(RucksackModule.ARROW_QUIVER);
            case "lunchBox" -> inventory.hasModule(RucksackModule.LUNCH_BAG);
            case BONE_LANTERN -> !inventory.getLantern().isEmpty();
            case "lanternHook" -> inventory.hasModule(RucksackModule.LANTERN_HOOK);
            case "canteen" -> inventory.hasModule(RucksackModule.CANTEEN_SLEEVE);
            case BONE_WINGS -> hasWings(inventory);
            case BONE_TENT -> !inventory.getTent().isEmpty();
            case "smallPouchLeft", "smallPouchRight" -> inventory.settings().hasStorageUpgrade(RucksackSettings.SIDE_POCKET);
            case "BigPouch" -> inventory.settings().hasStorageUpgrade(RucksackSettings.EXPANDED_BAG);
            // Exactly one frame bone shows for tiers 1 to 3; any other tier shows none.
            case BONE_IRON_FRAME -> inventory.settings().frameTier() == 1;
            case BONE_GOLD_FRAME -> inventory.settings().frameTier() == 2;
            case BONE_DIAMOND_FRAME -> inventory.settings().frameTier() == 3;
            case BONE_NETHERITE -> inventory.settings().fireproof();
            default -> {
                // Arrow picture bones light up as ammo stacks accumulate.
                int arrowGroup = arrowGroupIndex(boneName);
                if (arrowGroup >= 0) {
                    yield arrowGroup < visibleArrowGroups(inventory);
                }
                // Held tools render when equipped and the show-tools setting is on.
                ItemStack tool = mountedTool(inventory, boneName);
                // Null for bones that are not tool bones, so they stay without a rule. A tool bone
                // whose rack slot is empty is hidden.
                yield tool == null ? null : inventory.settings().showTools() && !tool.isEmpty();
            }
        };
    }

    /** Whether a glider is equipped. */
    public static boolean hasWings(RucksackInventory inventory) {
        return !inventory.getGlider().isEmpty();
    }

    /** Number of arrow picture bones shown for the carried ammo (full quiver = 4). */
    private static final int ARROW_GROUPS = 4;

    /** Arrow picture bones visible for the carried ammo: 0 when empty, 4 on a full stack. */
    private static int visibleArrowGroups(RucksackInventory inventory) {
        ItemStack arrows = inventory.getGear(RucksackInventory.GEAR_QUIVER);
        if (arrows.isEmpty()) {
            return 0;
        }
        // Ceiling division. With a max stack of 64, each group holds 16 arrows, so 17 arrows give
        // 2 groups and 64 give 4. A max stack below 4 gives groups of one, still capped at 4.
        int perGroup = Math.max(1, arrows.getMaxStackSize() / ARROW_GROUPS);
        return Math.min(ARROW_GROUPS, (arrows.getCount() + perGroup - 1) / perGroup);
    }

    /** {@code arrow1..arrow4} → group index, or {@code -1} for anything else (incl. {@code arrows}). */
    private static int arrowGroupIndex(String boneName) {
        // For example, "arrow" and "arrow1" both give 0, "arrow4" gives 3, and "arrow5" or
        // "arrowhead" give -1.
        if (!boneName.startsWith("arrow") || boneName.equals("arrows")) {
            return -1;
        }
        String suffix = boneName.substring("arrow".length());
        if (suffix.isEmpty()) {
            return 0; // a bare "arrow" bone is the first group
        }
        try {
            int index = Integer.parseInt(suffix) - 1;
            return index >= 0 && index < ARROW_GROUPS ? index : -1;
        } catch (NumberFormatException notAnArrowGroup) {
            return -1;
        }
    }

    /** The rack item to attach to a mount bone, or empty if nothing is shown there. */
    public static ItemStack mountedItem(String boneName, RucksackInventory inventory) {
        // The tent is shown regardless of the show-tools setting; only tools depend on it.
        if (boneName.equals(BONE_TENT)) {
            return inventory.getTent();
        }
        ItemStack tool = mountedTool(inventory, boneName);
        // Bones that are not tool bones get null from mountedTool and so return EMPTY.
        return tool != null && inventory.settings().showTools() ? tool : ItemStack.EMPTY;
    }

    /** Whether {@code boneName} is known to host a mounted item. */
    public static boolean isMount(String boneName) {
        // Covers the tent and tool bones only. The wall hook mount in MountTransforms is not
        // counted here.
        if (boneName.equals(BONE_TENT)) {
            return true;
        }
        for (ToolKind kind : ToolKind.values()) {
            if (kind.boneName().equals(boneName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null means the bone is not a tool bone. A tool bone with an empty rack slot returns that
     * empty stack, and callers tell the two cases apart.
     */
    @Nullable
    private static ItemStack mountedTool(RucksackInventory inventory, String boneName) {
        for (ToolKind kind : ToolKind.values()) {
            if (kind.boneName().equals(boneName)) {
                return inventory.getTool(kind.rackIndex());
            }
        }
        return null;
    }

    // ───────────────────────── wings (glide) ─────────────────────────

    /** Folded rotations (degrees about z) for the three wing segments. */
    private static final float[] WING_FOLDED = {97.5f, 75f, 46.5f};

    /** Wing deploy fraction per wearer (1 = fully spread, gliding). */
    private static final Map<UUID, Float> WING_DEPLOY = new HashMap<>();

    /** The wing bone segment (0..2) for {@code "wingbone1.L"}, or -1 if not a wing segment. */
    public static int wingSegment(String boneName) {
        // For example, "wingbone1.L" gives 0, "wingbone3.R" gives 2, and "wingbone4" gives -1.
        if (!boneName.startsWith("wingbone")) {
            return -1;
        }
        char digit = boneName.charAt("wingbone".length());
        return digit >= '1' && digit <= '3' ? digit - '1' : -1;
    }

    /**
     * Folded→deployed rotation (radians, about local z) for a wing segment. Left-side bones use
     * the negated angle.
     */
    public static float wingRotZ(String boneName, int segment, float deploy) {
        // segment must be 0 to 2, as returned by wingSegment. For a bone not ending in ".L",
        // segment 0 at deploy 0.5 gives 97.5 × 0.5 = 48.75°. Deploy 1 gives 0, the spread rest
        // pose.
        float folded = WING_FOLDED[segment];
        float degrees = folded * (boneName.endsWith(".L") ? -1f : 1f) * (1f - deploy);
        return (float) Math.toRadians(degrees);
    }

    /**
     * The wing deploy fraction for a wearer: eases toward open while fall-flying and toward
     * shut otherwise.
     */
    public static float wingDeploy(@Nullable Player wearer, float partialTick) {
        if (wearer == null) {
            return 0f;
        }
        UUID id = wearer.getUUID();
        float target = wearer.isFallFlying() ? 1f : 0f;
        // A wearer seen for the first time starts at the target, so the wings do not animate on
        // first render.
        float current = WING_DEPLOY.getOrDefault(id, target);
        // Each call closes 35% of the gap at partialTick 1 and stores the result. Every call
        // therefore advances the easing, and extra calls per frame speed it up.
        float next = current + (target - current) * Math.min(1f, partialTick * 0.35f);
        WING_DEPLOY.put(id, next);
        return next;
    }

    // ───────────────────────── lantern (swing) ─────────────────────────

    /** Per-player smoothed lantern swing angle (degrees). */
    private static final Map<UUID, Float> LANTERN_SWING = new HashMap<>();

    /**
     * The lantern swing: eases toward a target angle from horizontal speed, clamped to ±35°,
     * and returns it in radians.
     */
    public static float lanternRotZ(@Nullable Player wearer, float partialTick) {
        if (wearer == null) {
            return 0f;
        }
        UUID id = wearer.getUUID();
        Vec3 motion = wearer.getDeltaMovement();
        double speed = Math.hypot(motion.x, motion.z);
        // Angle from horizontal speed; the sign follows the direction of x movement.
        float target = (float) Math.max(-35.0, Math.min(35.0, speed * 90.0));
        // Uses the x change since the previous tick, so pure z movement keeps the angle positive.
        double heading = wearer.getX() - wearer.xo;
        if (heading < 0) {
            target = -target;
        }
        // Unlike the wings, the swing starts from 0 for a new wearer. It closes 25% of the gap per
        // call at partialTick 1.
        float current = LANTERN_SWING.getOrDefault(id, 0f);
        float next = current + (target - current) * Math.min(1f, partialTick * 0.25f);
        LANTERN_SWING.put(id, next);
        return (float) Math.toRadians(next);
    }

    /** The eight membrane anchor bones, four on each side. */
    public static final Set<String> MEMBRANE_ANCHORS = Set.of(
            "membrane0.L", "membrane1.L", "membrane2.L", "membrane3.L",
            "membrane0.R", "membrane1.R", "membrane2.R", "membrane3.R");

    private RucksackModelParts() {
    }
}
