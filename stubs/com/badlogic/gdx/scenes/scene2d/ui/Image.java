// Stand-in for libGDX: Image, shows a Drawable (or texture region) scaled into its bounds.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Widget {
    private Drawable drawable;
    private Scaling scaling;
    float imageX, imageY, imageWidth, imageHeight;

    public Image(Texture texture) { this(new TextureRegion(texture)); }
    public Image(TextureRegion region) { this(new SpriteDrawable(new Sprite(region))); }

    Image(Drawable drawable) {
        setDrawable(drawable);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == this.drawable) return;
        this.drawable = drawable;
        invalidateHierarchy();
    }

    public void setScaling(Scaling scaling) { this.scaling = scaling; invalidate(); }

    @Override public float getPrefWidth() { return drawable == null ? 0 : drawable.getMinWidth(); }
    @Override public float getPrefHeight() { return drawable == null ? 0 : drawable.getMinHeight(); }

    @Override public void layout() {
        float w = getWidth(), h = getHeight(), pw = getPrefWidth(), ph = getPrefHeight();
        imageWidth = w; imageHeight = h;
        // Only fit changes the drawn size; every other Scaling, and null, stretches to the full
        // bounds.
        if (scaling == Scaling.fit && pw > 0 && ph > 0) {
            float s = Math.min(w / pw, h / ph);
            imageWidth = pw * s; imageHeight = ph * s;
        }
        imageX = (w - imageWidth) / 2; imageY = (h - imageHeight) / 2;
    }

    @Override public void draw(Batch batch, float parentAlpha) {
        validate();
        // libGDX's Image tints the batch with the actor's color, alpha times parentAlpha, before
        // drawing; this stub ignores both.
        if (drawable != null) drawable.draw(batch, getX() + imageX, getY() + imageY, imageWidth, imageHeight);
    }
}
