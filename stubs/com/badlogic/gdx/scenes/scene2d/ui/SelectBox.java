// Stand-in for libGDX: SelectBox, a list of items with one selected, as wide as its widest item in the style's font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;

public class SelectBox<T> extends Widget {
    public static class SelectBoxStyle {
        public BitmapFont font;
        public Color fontColor;
        public Drawable background;
    }

    private final SelectBoxStyle style;
    private final ArrayList<T> items = new ArrayList<>();
    private int selected = -1;

    public SelectBox(Skin skin) {
        style = skin.get("default", SelectBoxStyle.class);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void a(Array<T> newItems) { // setItems
        items.clear();
        for (T item : newItems) items.add(item);
        selected = items.isEmpty() ? -1 : 0;
        invalidateHierarchy();
    }

    public void e(int index) { if (index >= 0 && index < items.size()) selected = index; } // setSelectedIndex
    public int K() { return selected; } // getSelectedIndex
    public SelectBoxStyle d() { return style; } // getStyle

    @Override public float getPrefWidth() {
        GlyphLayout g = new GlyphLayout();
        float w = 0;
        for (T item : items) { g.setText(style.font, String.valueOf(item)); w = Math.max(w, g.width); }
        return Math.max(w, style.background == null ? 0 : style.background.getMinWidth());
    }

    @Override public float getPrefHeight() {
        return Math.max(style.font.getLineHeight(), style.background == null ? 0 : style.background.getMinHeight());
    }
}
