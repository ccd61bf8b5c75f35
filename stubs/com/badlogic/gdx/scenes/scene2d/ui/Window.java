// Stand-in for libGDX: Window, a table with a title table on top; modal windows catch touches outside them.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Window extends Table {
    public static class WindowStyle {
        public BitmapFont titleFont;
        public Color titleFontColor;
        public Drawable background;
    }

    private final Table titleTable = new Table();
    private boolean modal, movable = true, keepWithinStage = true;

    public Window(String title, Skin skin) { this(title, skin, "default"); }

    public Window(String title, Skin skin, String styleName) {
        WindowStyle style = skin.get(styleName, WindowStyle.class);
        this.skin = skin;
        background = style.background;
        setTouchable(Touchable.enabled);
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = style.titleFont;
        ls.fontColor = style.titleFontColor;
        titleTable.add(new Label(title, ls)).expandX().fillX();
        addActor(titleTable);
        setSize(150, 150);
    }

    public Table getTitleTable() { return titleTable; }
    public void setModal(boolean modal) { this.modal = modal; }
    /**
     * The flag is only stored and nothing here drags the window, while libGDX lets a movable
     * window be dragged by its top.
     */
    public void setMovable(boolean movable) { this.movable = movable; }
    public void setKeepWithinStage(boolean keep) { keepWithinStage = keep; }

    @Override float topPad() { return Math.max(padT, titleTable.getPrefHeight()); }

    @Override public float getPrefWidth() { return Math.max(super.getPrefWidth(), titleTable.getPrefWidth() + padL + padR); }

    @Override public void clearChildren() { super.clearChildren(); addActor(titleTable); }

    @Override public void layout() {
        super.layout();
        place(titleTable, padL, getHeight() - topPad(), getWidth() - padL - padR, topPad());
    }

    @Override public Actor hit(float x, float y, boolean touchable) {
        if (!isVisible()) return null;
        Actor hit = super.hit(x, y, touchable);
        return hit == null && modal && (!touchable || getTouchable() == Touchable.enabled) ? this : hit;
    }

    @Override public void draw(Batch batch, float parentAlpha) {
        Stage stage = getStage();
        if (keepWithinStage && stage != null && getParent() == stage.getRoot()) {
            setPosition(Math.max(0, Math.min(getX(), stage.getWidth() - getWidth())), Math.max(0, Math.min(getY(), stage.getHeight() - getHeight())));
        }
        super.draw(batch, parentAlpha);
    }
}
