// Stand-in for libGDX: Stack, children laid over each other, each sized to the stack.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Stack extends WidgetGroup {
    public Stack() { setTouchable(Touchable.childrenOnly); }

    public void add(Actor actor) { addActor(actor); invalidateHierarchy(); }

    @Override public float getPrefWidth() { float w = 0; for (Actor a : getChildren()) w = Math.max(w, pw(a)); return w; }
    @Override public float getPrefHeight() { float h = 0; for (Actor a : getChildren()) h = Math.max(h, ph(a)); return h; }
    @Override public void layout() { for (Actor a : getChildren()) place(a, 0, 0, getWidth(), getHeight()); }
}
