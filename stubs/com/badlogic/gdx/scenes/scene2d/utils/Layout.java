// Stand-in for libGDX: Layout, what Widget and WidgetGroup share so that a table can size and lay out either.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Layout {
    float getPrefWidth();
    float getPrefHeight();
    void validate();
}
