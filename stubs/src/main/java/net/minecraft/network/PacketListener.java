// Stand-in for the game's packet listener (see README): the side that handles packets.
package net.minecraft.network;

public interface PacketListener {
}
