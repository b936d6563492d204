// Stand-in for Minecraft's AbstractClientPlayer (see README): a player living in the client's level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }
}
