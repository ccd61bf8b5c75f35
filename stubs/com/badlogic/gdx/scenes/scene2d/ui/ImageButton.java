// Stand-in for libGDX: ImageButton, a button holding an Image of the style's imageUp.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageButton extends Button {
    public static class ImageButtonStyle extends Button.ButtonStyle {
        public Drawable imageUp;
    }

    public ImageButton(Skin skin) {
        super(skin.get("default", ImageButtonStyle.class), skin);
        add(new Image(skin.get("default", ImageButtonStyle.class).imageUp));
        setSize(getPrefWidth(), getPrefHeight());
    }
}
