// Stand-in for the game's prediction flag (see README): who predicts a dropped item; inert here.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
