// Stand-in for libGDX: TextureRegion, a rectangle of a Texture in pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    Texture texture;
    int regionX, regionY, regionWidth, regionHeight;

    public TextureRegion() {}
    public TextureRegion(Texture t) { this(t, 0, 0, t.getWidth(), t.getHeight()); }
    public TextureRegion(Texture t, int x, int y, int w, int h) { setRegion(t, x, y, w, h); }
    public TextureRegion(TextureRegion r) { setRegion(r.texture, r.regionX, r.regionY, r.regionWidth, r.regionHeight); }

    /**
     * Keeps pixel bounds only, while libGDX also derives UV coordinates from them.
     */
    public void setRegion(Texture t, int x, int y, int w, int h) {
        texture = t; regionX = x; regionY = y; regionWidth = w; regionHeight = h;
    }
    public Texture getTexture() { return texture; }
    public int getRegionWidth() { return regionWidth; }
    public int getRegionHeight() { return regionHeight; }
}
