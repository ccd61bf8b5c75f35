// Stand-in for libGDX: ScrollPane, holds one widget, shows a window of it and scrolls it vertically by dragging.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ScrollPane extends WidgetGroup {
    public static class ScrollPaneStyle {
        public Drawable background;
    }

    private final Actor widget;
    private float scrollY, lastY;
    private boolean dragging;

    public ScrollPane(Actor widget, Skin skin) {
        skin.get("default", ScrollPaneStyle.class);
        this.widget = widget;
        if (widget != null) addActor(widget);
        // Only vertical drags scroll, with no fling, unlike libGDX, whose ScrollPane also scrolls
        // horizontally.
        addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dragging = true; lastY = y; return true;
            }
            @Override public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (dragging) { setScrollY(scrollY + y - lastY); lastY = y; }
            }
            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) { dragging = false; }
        });
    }

    /**
     * The new scroll applies at the next layout with no smoothing, unlike libGDX, whose visual
     * scroll eases toward the target.
     */
    public void setScrollY(float y) { scrollY = y; invalidate(); }
    public void cancel() { dragging = false; }
    public void updateVisualScroll() { layout(); }

    @Override public float getPrefWidth() { return pw(widget); }
    @Override public float getPrefHeight() { return ph(widget); }

    @Override public void layout() {
        if (widget == null) return;
        float w = Math.max(pw(widget), getWidth()), h = Math.max(ph(widget), getHeight());
        scrollY = Math.max(0, Math.min(scrollY, h - getHeight()));
        place(widget, 0, getHeight() - h + scrollY, w, h);
    }
}
