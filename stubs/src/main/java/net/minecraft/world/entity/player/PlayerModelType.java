// Stand-in for the game's PlayerModelType (see README): wide or slim arms.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    SLIM("slim"),
    WIDE("default");

    private final String id;

    PlayerModelType(String id) {
        this.id = id;
    }
}
