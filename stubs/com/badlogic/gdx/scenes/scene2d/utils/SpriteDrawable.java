// Stand-in for libGDX: SpriteDrawable, a Drawable sized by its sprite's region.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteDrawable implements Drawable {
    private final Sprite sprite;

    public SpriteDrawable(Sprite sprite) { this.sprite = sprite; }
    public float getMinWidth() { return sprite.getRegionWidth(); }
    public float getMinHeight() { return sprite.getRegionHeight(); }
    /**
     * Draws nothing; libGDX's draws the sprite.
     */
    public void draw(Batch batch, float x, float y, float width, float height) {}
}
