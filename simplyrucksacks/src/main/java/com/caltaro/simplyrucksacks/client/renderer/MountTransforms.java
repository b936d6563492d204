/*
 * Keeps a position, rotation and scale adjustment for each mounted rucksack part (tent, five
 * tools, wall hook), starting from a built-in defaults table. The renderer looks adjustments up by
 * bone name through forBone. An editor reads and replaces them with get, set and reset, then calls
 * save to write them to JSON. load overlays that file onto the values, and toJavaSource prints the
 * current values in the same form as the defaults table. All state sits in static maps shared by
 * every caller.
 */
package com.caltaro.simplyrucksacks.client.renderer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Editable transforms for the rucksack's mounted parts (tent, tools and wall hook), keyed by
 * bone name and persisted to a JSON file in the config folder.
 */
public final class MountTransforms {

    /**
     * Each constant pairs an editor label with the bone name that BY_BONE maps back to it.
     */
    public enum Mount {
        TENT("Tent", RucksackModelParts.BONE_TENT),
        AXE("Axe", ToolKind.AXE.boneName()),
        PICKAXE("Pickaxe", ToolKind.PICKAXE.boneName()),
        SHOVEL("Shovel", ToolKind.SHOVEL.boneName()),
        HOE("Hoe", ToolKind.HOE.boneName()),
        SWORD("Sword", ToolKind.SWORD.boneName()),
        HOOK("Wall hook", "$hook");

        private final String displayName;
        private final String boneName;

        Mount(String displayName, String boneName) {
            this.displayName = displayName;
            this.boneName = boneName;
        }

        public String displayName() {
            return displayName;
        }

        public String boneName() {
            return boneName;
        }

        /**
         * Used by toJavaSource so that printed lines name the constant, e.g. Mount.TENT.
         */
        public String constantName() {
            return name();
        }

        /**
         * Locale.ROOT keeps the key independent of the default locale, e.g. TENT always becomes
         * "tent".
         */
        public String jsonKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * A field's lower-cased name is its JSON property key in load and save, e.g. ROT_X becomes
     * "rot_x".
     */
    public enum Field {
        OFFSET_X("Offset X", Kind.OFFSET),
        OFFSET_Y("Offset Y", Kind.OFFSET),
        OFFSET_Z("Offset Z", Kind.OFFSET),
        ROT_X("Rotate X", Kind.ROTATION),
        ROT_Y("Rotate Y", Kind.ROTATION),
        ROT_Z("Rotate Z", Kind.ROTATION),
        SCALE("Scale", Kind.SCALE);

        public enum Kind { OFFSET, ROTATION, SCALE }

        private final String displayName;
        private final Kind kind;

        Field(String displayName, Kind kind) {
            this.displayName = displayName;
            this.kind = kind;
        }

        public String displayName() {
            return displayName;
        }

        public Kind kind() {
            return kind;
        }
    }

    /**
     * Offsets are in model units (1/16 block); rotations in degrees.
     */
    public record Adjustment(float offsetX, float offsetY, float offsetZ,
                             float rotX, float rotY, float rotZ,
                             float scale) {
        /**
         * Zero offsets and rotations with unit scale, so apply leaves the pose unchanged.
         */
        public static final Adjustment NONE = new Adjustment(0, 0, 0, 0, 0, 0, 1);

        /**
         * The switch is exhaustive over Field, so a new Field constant needs a case here and in
         * with.
         */
        public float get(Field field) {
            return switch (field) {
                case OFFSET_X -> offsetX;
                case OFFSET_Y -> offsetY;
                case OFFSET_Z -> offsetZ;
                case ROT_X -> rotX;
                case ROT_Y -> rotY;
                case ROT_Z -> rotZ;
                case SCALE -> scale;
            };
        }

        /**
         * Records are immutable, so this returns a copy with one field changed.
         */
        public Adjustment with(Field field, float value) {
            return switch (field) {
                case OFFSET_X -> new Adjustment(value, offsetY, offsetZ, rotX, rotY, rotZ, scale);
                case OFFSET_Y -> new Adjustment(offsetX, value, offsetZ, rotX, rotY, rotZ, scale);
                case OFFSET_Z -> new Adjustment(offsetX, offsetY, value, rotX, rotY, rotZ, scale);
                case ROT_X -> new Adjustment(offsetX, offsetY, offsetZ, value, rotY, rotZ, scale);
                case ROT_Y -> new Adjustment(offsetX, offsetY, offsetZ, rotX, value, rotZ, scale);
                case ROT_Z -> new Adjustment(offsetX, offsetY, offsetZ, rotX, rotY, value, scale);
                // Scale is clamped to at least 0.01: with(SCALE, 0) gives 0.01. Because load goes
                // through with, file values are clamped too; the constructor itself does not
                // clamp.
                case SCALE -> new Adjustment(offsetX, offsetY, offsetZ, rotX, rotY, rotZ, Math.max(0.01F, value));
            };
        }

        /**
         * Translates, then rotates about X, Y and Z, then scales the pose stack.
         */
        public void apply(PoseStack poseStack) {
            // Dividing by 16 turns model units into blocks, e.g. the tent's offsetY of -4 moves it
            // -0.25.
            poseStack.translate(offsetX / 16f, offsetY / 16f, offsetZ / 16f);
            // Rotations do not commute, so the X, then Y, then Z order is part of the result; zero
            // angles are skipped.
            if (rotX != 0f) {
                poseStack.rotate(Axis.XP.rotationDegrees(rotX));
            }
            if (rotY != 0f) {
                poseStack.rotate(Axis.YP.rotationDegrees(rotY));
            }
            if (rotZ != 0f) {
                poseStack.rotate(Axis.ZP.rotationDegrees(rotZ));
            }
            if (scale != 1f) {
                poseStack.scale(scale, scale, scale);
            }
        }
    }

    /**
     * The defaults are filled once in the static block and never change afterwards.
     */
    private static final Map<Mount, Adjustment> DEFAULTS = new EnumMap<>(Mount.class);
    /**
     * Holds the live values that the renderer and the editor read and change.
     */
    private static final Map<Mount, Adjustment> VALUES = new EnumMap<>(Mount.class);
    /**
     * Reverse index from bone name to mount; if two mounts shared a bone name, the later one would
     * win.
     */
    private static final Map<String, Mount> BY_BONE = new HashMap<>();

    static {
        DEFAULTS.put(Mount.TENT, new Adjustment(0f, -4f, 1.5f, 0f, -180f, -90f, 0.5f));
        DEFAULTS.put(Mount.AXE, new Adjustment(-5f, 3.5f, 6f, 20f, -90f, 0f, 0.5f));
        DEFAULTS.put(Mount.PICKAXE, new Adjustment(5f, 3.5f, 6f, 20f, -90f, 0f, 0.5f));
        DEFAULTS.put(Mount.SHOVEL, new Adjustment(-3.5f, 7.5f, 2.5f, 0f, 0f, 15f, 0.6f));
        DEFAULTS.put(Mount.HOE, new Adjustment(-3.5f, 7.5f, 3f, 0f, 0f, 0f, 0.6f));
        DEFAULTS.put(Mount.SWORD, new Adjustment(4.5f, 7.5f, 3f, 0f, 10f, 90f, 0.5f));
        DEFAULTS.put(Mount.HOOK, new Adjustment(-1f, -4.5f, -7.5f, 0f, 0f, 0f, 1f));
        // Copying the defaults gives every mount an entry from the start, before load or any edit.
        VALUES.putAll(DEFAULTS);

        for (Mount mount : Mount.values()) {
            BY_BONE.put(mount.boneName(), mount);
        }
    }

    private MountTransforms() {
    }

    /** The transform for the bone currently being rendered — {@link Adjustment#NONE} if unmounted. */
    public static Adjustment forBone(String boneName) {
        // Bones that are not mounts get NONE, so they render without any adjustment.
        Mount mount = BY_BONE.get(boneName);
        return mount == null ? Adjustment.NONE : VALUES.get(mount);
    }

    public static Adjustment get(Mount mount) {
        return VALUES.get(mount);
    }

    public static void set(Mount mount, Adjustment adjustment) {
        VALUES.put(mount, adjustment);
    }

    public static void reset(Mount mount) {
        // Restores one mount's default without touching the others or the file.
        VALUES.put(mount, DEFAULTS.get(mount));
    }

    public static void resetAll() {
        VALUES.putAll(DEFAULTS);
    }

    private static Path file() {
        return Platform.configDir().resolve("simplyrucksacks-mounts.json");
    }

    /** Loads persisted values over the defaults. */
    public static void load() {
        Path path = file();
        // A missing file leaves the current values as they are rather than resetting them.
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            // Any parse or type error jumps to the catch. Mounts processed before the error keep
            // their newly loaded values.
            JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            for (Mount mount : Mount.values()) {
                // Mounts absent from the file keep their current values.
                if (!root.has(mount.jsonKey())) {
                    continue;
                }
                JsonObject entry = root.getAsJsonObject(mount.jsonKey());
                // Starts from the default rather than the current value, so a field missing inside
                // an entry reverts to its default. For example, a tent entry holding only "scale":
                // 0.8 yields offsets 0, -4, 1.5 and rotations 0, -180, -90 with scale 0.8.
                Adjustment adjustment = DEFAULTS.get(mount);
                for (Field field : Field.values()) {
                    String key = field.name().toLowerCase(Locale.ROOT);
                    if (entry.has(key)) {
                        adjustment = adjustment.with(field, entry.get(key).getAsFloat());
                    }
                }
                VALUES.put(mount, adjustment);
            }
            SimplyRucksacks.LOGGER.info("Loaded rucksack mount transforms from {}", path);
        } catch (Exception exception) {
            SimplyRucksacks.LOGGER.warn("Could not read {}, using defaults", path, exception);
        }
    }

    /** Persists the current values. */
    public static void save() {
        // Writes every field of every mount, so the file fully describes the current state.
        JsonObject root = new JsonObject();
        for (Mount mount : Mount.values()) {
            Adjustment adjustment = VALUES.get(mount);
            JsonObject entry = new JsonObject();
            for (Field field : Field.values()) {
                entry.addProperty(field.name().toLowerCase(Locale.ROOT), adjustment.get(field));
            }
            root.add(mount.jsonKey(), entry);
        }
        try {
            // Overwrites the whole file; a failure is only logged, and the in-memory values stay
            // as they are.
            Files.writeString(file(), new GsonBuilder()
                    .setPrettyPrinting().create().toJson(root));
        } catch (IOException exception) {
            SimplyRucksacks.LOGGER.error("Could not write {}", file(), exception);
        }
    }

    /** The current values as {@code DEFAULTS.put(...)} lines, for pasting into source. */
    public static String toJavaSource() {
        // Emits one line per mount in enum order, each ended by a platform line separator (%n).
        StringBuilder builder = new StringBuilder();
        for (Mount mount : Mount.values()) {
            Adjustment adjustment = VALUES.get(mount);
            builder.append(String.format(Locale.ROOT,
                    "DEFAULTS.put(Mount.%s, new Adjustment(%sF, %sF, %sF, %sF, %sF, %sF, %sF));%n",
                    mount.constantName(),
                    trim(adjustment.offsetX()), trim(adjustment.offsetY()), trim(adjustment.offsetZ()),
                    trim(adjustment.rotX()), trim(adjustment.rotY()), trim(adjustment.rotZ()),
                    trim(adjustment.scale())));
        }
        return builder.toString();
    }

    /**
     * Rounds to three decimals and strips trailing zeros, e.g. -4 becomes "-4.000", then "-4.",
     * then "-4.0"; 1.5 becomes "1.5"; 0.12345 becomes "0.123".
     */
    private static String trim(float value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        text = text.replaceAll("0+$", "");
        // Re-adding a zero after a bare point keeps whole numbers valid float literals once "F" is
        // appended.
        return text.endsWith(".") ? text + "0" : text;
    }
}
