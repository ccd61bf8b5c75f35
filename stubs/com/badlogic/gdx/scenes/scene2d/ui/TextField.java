// Stand-in for libGDX: TextField, holds a line of text; 150 wide and one font line high. A touch gives it the
// keyboard focus; typed characters are appended and backspace deletes the last one.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextField extends Widget {
    public static class TextFieldStyle {
        public BitmapFont font;
        public Color fontColor;
        public Drawable background, cursor;
    }

    private final TextFieldStyle style;
    private String text = "";

    public TextField(String text, Skin skin) {
        style = skin.get("default", TextFieldStyle.class);
        setText(text);
        setSize(getPrefWidth(), getPrefHeight());
        // Text goes only at the end, with no cursor or selection, and no ChangeEvent fires, unlike
        // libGDX's TextField.
        addListener(event -> {
            InputEvent.Type type = event instanceof InputEvent ? ((InputEvent) event).getType() : null;
            char c = type == InputEvent.Type.keyTyped ? ((InputEvent) event).getCharacter() : 0;
            if (type == InputEvent.Type.touchDown) getStage().setKeyboardFocus(this);
            else if (c == '\b') this.text = this.text.substring(0, Math.max(0, this.text.length() - 1));
            else if (c >= ' ') this.text += c;
            else return false;
            return true;
        });
    }

    public void setText(String text) { this.text = text == null ? "" : text; }
    public String getText() { return text; }

    @Override public float getPrefWidth() { return 150; }
    @Override public float getPrefHeight() {
        return Math.max(style.font.getLineHeight(), style.background == null ? 0 : style.background.getMinHeight());
    }
}
