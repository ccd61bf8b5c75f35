// Stand-in for libGDX: TextButton, a button holding a centred Label in the style's font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

public class TextButton extends Button {
    public static class TextButtonStyle extends Button.ButtonStyle {
        public BitmapFont font;
        /**
         * Only one font colour; libGDX's style adds colours for pressed, hovered and disabled
         * states.
         */
        public Color fontColor;
    }

    final Label label;

    public TextButton(String text, Skin skin) { this(text, skin.get("default", TextButtonStyle.class), skin); }

    TextButton(String text, TextButtonStyle style, Skin skin) {
        super(style, skin);
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = style.font;
        ls.fontColor = style.fontColor;
        label = new Label(text, ls);
        label.setAlignment(Align.center);
        add(label).expand().fill();
        setSize(getPrefWidth(), getPrefHeight());
    }
}
