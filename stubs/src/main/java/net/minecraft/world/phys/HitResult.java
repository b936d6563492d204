// Stand-in for the game's HitResult (see README): what a ray trace hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
