// Stand-in for libGDX: Drawable, something with a minimum size that draws into a rectangle (drawing does nothing).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Drawable {
    float getMinWidth();
    float getMinHeight();
    void draw(Batch batch, float x, float y, float width, float height);
}
