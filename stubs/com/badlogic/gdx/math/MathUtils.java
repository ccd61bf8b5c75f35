// Stand-in for libGDX: MathUtils (random and clamp).
package com.badlogic.gdx.math;

import java.util.Random;

public final class MathUtils {
    public static final float radiansToDegrees = (float) (180 / Math.PI);
    /**
     * This is a java.util.Random, while libGDX uses its own RandomXS128, so seeded sequences
     * differ.
     */
    public static final Random random = new Random();

    public static int random(int range) { return random.nextInt(range + 1); }
    public static int random(int start, int end) { return start + random.nextInt(end - start + 1); }
    public static float random(float range) { return random.nextFloat() * range; }
    public static float random(float start, float end) { return start + random.nextFloat() * (end - start); }
    /** Triangular distribution in -max..max, peaking at 0. */
    public static float randomTriangular(float max) { return (random.nextFloat() - random.nextFloat()) * max; }
    public static float clamp(float v, float min, float max) { return v < min ? min : v > max ? max : v; }
    public static double clamp(double v, double min, double max) { return v < min ? min : v > max ? max : v; }

}
