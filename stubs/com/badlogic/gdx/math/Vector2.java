// Stand-in for libGDX: Vector2; x/y with the obfuscated aliases d/e, every setter writes both forms.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y, d, e;

    public Vector2() {}
    public Vector2(float x, float y) { set(x, y); }

    public Vector2 set(float x, float y) { this.x = d = x; this.y = e = y; return this; }
    public Vector2 set(Vector2 v) { return set(v.x, v.y); }
    public Vector2 a(float x, float y) { return set(x, y); }
    public Vector2 a(Vector2 v) { return set(v); }
}
