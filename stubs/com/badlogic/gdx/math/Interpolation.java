// Stand-in for libGDX: Interpolation curves the code uses.
package com.badlogic.gdx.math;

import java.util.function.DoubleUnaryOperator;

public abstract class Interpolation {
    public abstract float apply(float a);
    public float apply(float start, float end, float a) { return start + (end - start) * apply(a); }

    private static Interpolation of(DoubleUnaryOperator f) {
        return new Interpolation() { public float apply(float a) { return (float) f.applyAsDouble(a); } };
    }

    private static double bounceOut(double a) {
        if (a < 1 / 2.75) return 7.5625 * a * a;
        if (a < 2 / 2.75) { a -= 1.5 / 2.75; return 7.5625 * a * a + 0.75; }
        if (a < 2.5 / 2.75) { a -= 2.25 / 2.75; return 7.5625 * a * a + 0.9375; }
        a -= 2.625 / 2.75; return 7.5625 * a * a + 0.984375;
    }

    /** window fade-out */
    public static final Interpolation linear = of(t -> t);
    /** smooth step (loading bar) */
    public static final Interpolation fade = of(t -> t * t * t * (t * (t * 6 - 15) + 10));
    /** slow at both ends (grass sway) */
    public static final Interpolation sine = of(t -> (1 - Math.cos(t * Math.PI)) / 2);
    /** weather icon slides in */
    public static final Interpolation bounceOut = of(Interpolation::bounceOut);
    /** coin fades late */
    public static final Interpolation pow2In = of(t -> t * t);
    /** coin flies to the counter, counter pop */
    public static final Interpolation pow2Out = of(t -> 1 - (1 - t) * (1 - t));
    /** pulls back before shrinking (menu buttons, messages hide) */
    public static final Interpolation swingIn = of(t -> t * t * (3 * t - 2));
    /** overshoots when popping in (menu buttons, messages show) */
    public static final Interpolation swingOut = of(t -> { t -= 1; return t * t * (3 * t + 2) + 1; });
    /** window closes */
    public static final Interpolation circleIn = of(t -> 1 - Math.sqrt(1 - t * t));
    /** window opens */
    public static final Interpolation elasticOut = of(t -> t <= 0 ? 0 : t >= 1 ? 1
            : Math.pow(2, -10 * t) * Math.sin((t * 10 - 0.75) * 2 * Math.PI / 3) + 1);
}
