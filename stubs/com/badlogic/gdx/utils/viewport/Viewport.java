// Stand-in for libGDX: Viewport, one concrete class stretching the world over the whole screen.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.math.Vector2;

public class Viewport {
    private final float worldWidth, worldHeight;
    private int screenWidth, screenHeight;

    public Viewport(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        screenWidth = Math.max(1, Math.round(worldWidth));
        screenHeight = Math.max(1, Math.round(worldHeight));
    }

    /**
     * centerCamera is ignored; libGDX centers the camera when true.
     */
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        this.screenWidth = Math.max(1, screenWidth);
        this.screenHeight = Math.max(1, screenHeight);
    }

    /** Screen pixels (y down) to world units (y up). */
    public Vector2 unproject(Vector2 v) {
        v.set(v.x * worldWidth / screenWidth, (screenHeight - v.y) * worldHeight / screenHeight);
        return v;
    }

    public float getWorldWidth() { return worldWidth; }
    public float getWorldHeight() { return worldHeight; }
}
