// Stand-in for libGDX: Sprite; only made from a region here (drawing is the renderer's).
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends TextureRegion {
    public Sprite(TextureRegion region) { super(region); }
}
