// Stand-in for libGDX: WidgetGroup, a group with a preferred size that lays out its children before drawing or on pack().
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

public class WidgetGroup extends com.badlogic.gdx.scenes.scene2d.Group implements Layout {
    boolean needsLayout = true;

    public float getPrefWidth() { return 0; }
    public float getPrefHeight() { return 0; }
    public void layout() {}
    public void i_() { layout(); }
    public void invalidate() { needsLayout = true; }
    public void invalidateHierarchy() { invalidate(); invalidateParent(this); }
    public void validate() { if (needsLayout) { needsLayout = false; layout(); } }
    public void f_() { validate(); }
    public void pack() { // twice: a wrapped label learns its height only once it has its width
        for (int i = 0; i < 2; i++) { setSize(getPrefWidth(), getPrefHeight()); validate(); }
    }
    public void h_() { pack(); }
    @Override protected void sizeChanged() { invalidate(); }
    @Override public void addActor(Actor actor) { super.addActor(actor); invalidateHierarchy(); }
    @Override public boolean removeActor(Actor actor) { boolean r = super.removeActor(actor); invalidateHierarchy(); return r; }
    @Override public void draw(Batch batch, float parentAlpha) { validate(); super.draw(batch, parentAlpha); }

    // Preferred size of any actor: a widget's own, else its current size.
    static float pw(Actor a) {
        return a == null ? 0 : a instanceof Layout ? ((Layout) a).getPrefWidth() : a.getWidth();
    }
    static float ph(Actor a) {
        return a == null ? 0 : a instanceof Layout ? ((Layout) a).getPrefHeight() : a.getHeight();
    }
    static void place(Actor a, float x, float y, float w, float h) {
        a.setBounds(x, y, w, h);
        if (a instanceof Layout) ((Layout) a).validate();
    }
    static void invalidateParent(Actor a) {
        if (a.getParent() instanceof WidgetGroup) ((WidgetGroup) a.getParent()).invalidateHierarchy();
    }
}
