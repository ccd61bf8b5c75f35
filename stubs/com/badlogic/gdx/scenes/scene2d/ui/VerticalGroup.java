// Stand-in for libGDX: VerticalGroup, children stacked top to bottom at their preferred sizes, centred.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class VerticalGroup extends WidgetGroup {
    private float space;

    public VerticalGroup() { setTouchable(Touchable.childrenOnly); }

    public VerticalGroup space(float space) { this.space = space; invalidateHierarchy(); return this; }

    @Override public float getPrefWidth() { float w = 0; for (Actor a : getChildren()) w = Math.max(w, pw(a)); return w; }
    @Override public float getPrefHeight() {
        float h = 0; int n = 0;
        for (Actor a : getChildren()) { h += ph(a); n++; }
        return h + space * Math.max(0, n - 1);
    }

    @Override public void layout() {
        float y = getHeight();
        for (Actor a : getChildren()) {
            float w = Math.min(pw(a), getWidth()), h = ph(a);
            y -= h;
            place(a, (getWidth() - w) / 2, y, w, h);
            y -= space;
        }
    }
}
