// Stand-in for libGDX: Color, four channels.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public float r, g, b, a;

    public Color() {}
    public Color(float r, float g, float b, float a) { set(r, g, b, a); }
    public Color(Color c) { set(c); }

    /**
     * Stores values unclamped; libGDX clamps each channel to 0..1.
     */
    public Color set(float r, float g, float b, float a) {
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }
    public Color set(Color c) { return set(c.r, c.g, c.b, c.a); }
}
