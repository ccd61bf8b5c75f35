// Stand-in for libGDX: CheckBox, a text button with a box image that follows the checked state.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class CheckBox extends TextButton {
    public static class CheckBoxStyle extends TextButton.TextButtonStyle {
        public Drawable checkboxOn, checkboxOff;
    }

    private final CheckBoxStyle style;
    private final Image box;

    public CheckBox(String text, Skin skin) {
        super(text, skin.get("default", CheckBoxStyle.class), skin);
        style = skin.get("default", CheckBoxStyle.class);
        clearChildren();
        box = new Image(style.checkboxOff);
        add(box);
        add(label);
        label.setAlignment(Align.left);
        setSize(getPrefWidth(), getPrefHeight());
    }

    @Override public void setChecked(boolean checked) {
        super.setChecked(checked);
        box.setDrawable(checked && style.checkboxOn != null ? style.checkboxOn : style.checkboxOff);
    }
}
