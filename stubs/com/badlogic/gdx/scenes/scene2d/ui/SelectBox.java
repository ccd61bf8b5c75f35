// Stand-in for libGDX: SelectBox, a list of items with one selected, as wide as its widest item in the style's font.
// A tap shows the items in a scrolling list below the box (above it where there is more room); a tap on one selects it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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
    private final Skin skin;
    private final ArrayList<T> items = new ArrayList<>();
    private int selected = -1;

    public SelectBox(Skin skin) {
        this.skin = skin;
        style = skin.get("default", SelectBoxStyle.class);
        setSize(getPrefWidth(), getPrefHeight());
        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) { showList(); }
        });
    }

    private void showList() {
        Label.LabelStyle itemStyle = new Label.LabelStyle();
        itemStyle.font = style.font;
        itemStyle.fontColor = style.fontColor;
        VerticalGroup column = new VerticalGroup();
        ScrollPane list = new ScrollPane(column, skin);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            Label item = new Label(String.valueOf(items.get(i)), itemStyle);
            item.addListener(new ClickListener() {
                // The list closes only when an item is tapped; libGDX's SelectBox also hides it on
                // a touch elsewhere.
                @Override public void clicked(InputEvent event, float x, float y) { setSelectedIndex(index); list.remove(); }
            });
            column.addActor(item);
        }
        Vector2 p = localToStageCoordinates(new Vector2(0, 0));
        float below = p.y, above = getStage().getHeight() - p.y - getHeight();
        float height = Math.min(column.getPrefHeight(), Math.max(below, above));
        list.setBounds(p.x, below >= height ? p.y - height : p.y + getHeight(), getWidth(), height);
        getStage().addActor(list);
    }

    public void setItems(Array<T> newItems) {
        items.clear();
        for (T item : newItems) items.add(item);
        selected = items.isEmpty() ? -1 : 0;
        invalidateHierarchy();
    }

    /**
     * An index out of range is ignored and no ChangeEvent fires, unlike libGDX, which throws on a
     * bad index and fires a ChangeEvent when the selection changes.
     */
    public void setSelectedIndex(int index) { if (index >= 0 && index < items.size()) selected = index; }
    public int getSelectedIndex() { return selected; }
    public SelectBoxStyle getStyle() { return style; }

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
