// Stand-in for libGDX: RatioResolutionStrategy, a view of a fixed width:height ratio (also the logical screen size).
package com.badlogic.gdx.backends.android.surfaceview;

import android.view.View.MeasureSpec;

public class RatioResolutionStrategy {
    public final float width, height;

    public RatioResolutionStrategy(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The largest size of this ratio inside the measure specs; this strategy's own size where a spec gives none. */
    public int[] calcMeasures(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        if (w <= 0 || h <= 0) return new int[] {Math.round(width), Math.round(height)};
        float ratio = width / height;
        if ((float) w / h < ratio) h = Math.round(w / ratio);
        else w = Math.round(h * ratio);
        return new int[] {w, h};
    }
}
