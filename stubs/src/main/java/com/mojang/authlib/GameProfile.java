// Stand-in for the account library's GameProfile (see README): a player's UUID and name.
package com.mojang.authlib;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public record GameProfile(UUID id, String name) {
    /** An offline profile: the UUID is derived from the name, as offline servers do. */
    public static GameProfile offline(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public String getName() {
        return name;
    }
}
