// Stand-in for libGDX: Container, a group holding one actor at its preferred size, aligned inside.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class Container<T extends Actor> extends WidgetGroup {
    private T actor;
    private int align = Align.center;

    public Container() { setTouchable(Touchable.childrenOnly); }
    public Container(T actor) { this(); setActor(actor); }

    public Container<T> setActor(T actor) {
        if (actor == this.actor) return this;
        if (this.actor != null) this.actor.remove();
        this.actor = actor;
        if (actor != null) addActor(actor);
        invalidateHierarchy();
        return this;
    }

    public Container<T> align(int align) { this.align = align; invalidate(); return this; }

    @Override public void clearChildren() { actor = null; super.clearChildren(); invalidateHierarchy(); }

    @Override public float getPrefWidth() { return pw(actor); }
    @Override public float getPrefHeight() { return ph(actor); }

    @Override public void layout() {
        if (actor == null) return;
        // libGDX's Container also applies padding and fill, raises the size to the actor's minimum
        // and rounds by default; here the preferred size is only capped.
        float w = Math.min(pw(actor), getWidth()), h = Math.min(ph(actor), getHeight());
        float x = (align & Align.left) != 0 ? 0 : (align & Align.right) != 0 ? getWidth() - w : (getWidth() - w) / 2;
        float y = (align & Align.bottom) != 0 ? 0 : (align & Align.top) != 0 ? getHeight() - h : (getHeight() - h) / 2;
        place(actor, x, y, w, h);
    }
}
