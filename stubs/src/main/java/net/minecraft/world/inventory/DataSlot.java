// Stand-in for Minecraft's DataSlot (see README): one int synced from a server menu to its client copy.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);
}
