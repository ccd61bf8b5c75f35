// Stand-in for libGDX: TextField, holds a line of text; 150 wide and one font line high.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
        b(text);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void b(String text) { this.text = text == null ? "" : text; } // setText
    public String X() { return text; } // getText

    @Override public float getPrefWidth() { return 150; }
    @Override public float getPrefHeight() {
        return Math.max(style.font.getLineHeight(), style.background == null ? 0 : style.background.getMinHeight());
    }
}
