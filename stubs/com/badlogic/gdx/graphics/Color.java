// Stand-in for libGDX: Color; r/g/b/a with the obfuscated aliases I/J/K (= r/g/b) kept in step.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public float r, g, b, a, I, J, K;
    private float pr, pg, pb;

    public Color() {}
    public Color(float r, float g, float b, float a) { set(r, g, b, a); }
    public Color(Color c) { set(c); }

    public Color set(float r, float g, float b, float a) {
        this.r = I = pr = r; this.g = J = pg = g; this.b = K = pb = b; this.a = a;
        return this;
    }
    public Color set(Color c) { c.sync(); return set(c.r, c.g, c.b, c.a); }
    public Color a(Color c) { return set(c); }

    /** Takes over whichever form of a channel was written directly since the last sync. */
    private void sync() {
        if (I != pr) r = I; else I = r;
        if (J != pg) g = J; else J = g;
        if (K != pb) b = K; else K = b;
        pr = r; pg = g; pb = b;
    }
}
