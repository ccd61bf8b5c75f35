// Stand-in for libGDX: obfuscated MathUtils; each member hands on to MathUtils.
package com.badlogic.gdx.math;

public final class h {
    public static float a(float v, float min, float max) { return MathUtils.clamp(v, min, max); }
    public static int a(int start, int end) { return MathUtils.random(start, end); }
}
