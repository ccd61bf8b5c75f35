// Stand-in for libGDX: Widget, an actor with a preferred size that lays itself out before drawing or on pack().
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Widget extends Actor implements com.badlogic.gdx.scenes.scene2d.utils.Layout {
    boolean needsLayout = true;

    public float getPrefWidth() { return 0; }
    public float getPrefHeight() { return 0; }
    public void layout() {}
    public void i_() { layout(); }
    public void invalidate() { needsLayout = true; }
    public void invalidateHierarchy() { invalidate(); WidgetGroup.invalidateParent(this); }
    public void validate() { if (needsLayout) { needsLayout = false; layout(); } }
    public void f_() { validate(); }
    public void pack() { // twice: a wrapped label learns its height only once it has its width
        for (int i = 0; i < 2; i++) { setSize(getPrefWidth(), getPrefHeight()); validate(); }
    }
    public void h_() { pack(); }
    @Override protected void sizeChanged() { invalidate(); }
    @Override public void draw(Batch batch, float parentAlpha) { validate(); super.draw(batch, parentAlpha); }
}
