// Stand-in for FML's IConfigSpec (see README): a config layout that loads from and saves to a TOML file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file (writing defaults when absent or invalid) and makes the values live. */
    void load(Path file);

    boolean isLoaded();
}
