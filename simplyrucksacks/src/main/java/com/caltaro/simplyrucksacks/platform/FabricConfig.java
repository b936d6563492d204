/*
 * Holds the four Fabric settings as an immutable record plus a static current instance that load()
 * replaces. load() reads simplyrucksacks.properties from the platform config directory, parses
 * each key with a fallback and, for integers, a range clamp, then writes the resulting values back
 * under a header. Until load() runs, get() returns the defaults.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.util.Mth;

/** The mod's Fabric config, stored as a plain {@link Properties} file
 *  {@code simplyrucksacks.properties} in the config directory. Missing or
 *  malformed values fall back to the defaults and are rewritten, so the file
 *  on disk always reflects what is in effect. */
public record FabricConfig(
        boolean dropOnDeath,
        boolean autoSwapEnabled,
        int toolReturnDelay,
        int autoFeedThreshold) {

    /**
     * Each default lies inside the range integer() clamps to: 40 within 5 to 600, and 6 within 1
     * to 19.
     */
    private static final FabricConfig DEFAULTS = new FabricConfig(true, true, 40, 6);

    private static FabricConfig instance = DEFAULTS;

    public static FabricConfig get() {
        return instance;
    }

    /** Reads the config file (creating it with defaults if absent) and applies it. */
    public static void load() {
        Path file = Platform.configDir().resolve("simplyrucksacks.properties");
        Properties props = new Properties();
        // With no file, props stays empty, every key takes its default, and the write below
        // creates the file.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                props.load(reader);
            } catch (IOException e) {
                // A read failure is only logged; load() carries on and still rewrites the file.
                SimplyRucksacks.LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }

        // For example, toolReturnDelayTicks=1000 clamps to 600, and toolReturnDelayTicks=abc falls
        // back to 40.
        instance = new FabricConfig(
                bool(props, "dropRucksackOnDeath", DEFAULTS.dropOnDeath),
                bool(props, "autoSwapEnabled", DEFAULTS.autoSwapEnabled),
                integer(props, "toolReturnDelayTicks", DEFAULTS.toolReturnDelay, 5, 600),
                integer(props, "autoFeedThreshold", DEFAULTS.autoFeedThreshold, 1, 19));

        // A fresh Properties is written, so keys in the old file other than these four are not
        // carried over.
        Properties out = new Properties();
        out.setProperty("dropRucksackOnDeath", Boolean.toString(instance.dropOnDeath));
        out.setProperty("autoSwapEnabled", Boolean.toString(instance.autoSwapEnabled));
        out.setProperty("toolReturnDelayTicks", Integer.toString(instance.toolReturnDelay));
        out.setProperty("autoFeedThreshold", Integer.toString(instance.autoFeedThreshold));
        try (Writer writer = Files.newBufferedWriter(file)) {
            // Properties.store writes each line of this header as a comment line.
            out.store(writer, "Simply Rucksacks\n"
                    + "dropRucksackOnDeath: drop the worn rucksack on death (false keeps it)\n"
                    + "autoSwapEnabled: allow tool auto-swap from the tool rack\n"
                    + "toolReturnDelayTicks: ticks before an auto-swapped tool goes back (5-600)\n"
                    + "autoFeedThreshold: hunger level at or below which the lunch bag feeds you (1-19)");
        } catch (IOException e) {
            // A write failure is only logged; the values already placed in instance stay in
            // effect.
            SimplyRucksacks.LOGGER.warn("Could not write {}", file, e);
        }
    }

    private static boolean bool(Properties props, String key, boolean fallback) {
        String value = props.getProperty(key);
        // Boolean.parseBoolean is true only for "true" in any case, so " TRUE " gives true but
        // "yes" or "1" gives false rather than the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    /**
     * Parses, then clamps to min..max. For example, autoFeedThreshold=0 becomes 1, 25 becomes 19,
     * and 4.5 throws and returns the fallback 6, which is not clamped.
     */
    private static int integer(Properties props, String key, int fallback, int min, int max) {
        try {
            String value = props.getProperty(key);
            return value == null ? fallback : Mth.clamp(Integer.parseInt(value.trim()), min, max);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
