// Stand-in for the game's math helpers (see README).
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;

    private Mth() {
    }

    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static long clamp(long v, long min, long max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double clamp(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static int floor(double v) {
        return (int) Math.floor(v);
    }

    public static int floor(float v) {
        return (int) Math.floor(v);
    }

    public static int ceil(double v) {
        return (int) Math.ceil(v);
    }

    public static int ceil(float v) {
        return (int) Math.ceil(v);
    }

    public static float sin(double v) {
        return (float) Math.sin(v);
    }

    public static float cos(double v) {
        return (float) Math.cos(v);
    }

    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    public static float abs(float v) {
        return Math.abs(v);
    }

    public static int abs(int v) {
        return Math.abs(v);
    }

    public static float lerp(float delta, float a, float b) {
        return a + delta * (b - a);
    }

    public static double lerp(double delta, double a, double b) {
        return a + delta * (b - a);
    }

    public static int wrapDegrees(int deg) {
        int d = deg % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }

    public static float wrapDegrees(float deg) {
        float d = deg % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }

    public static double wrapDegrees(double deg) {
        double d = deg % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }
}
