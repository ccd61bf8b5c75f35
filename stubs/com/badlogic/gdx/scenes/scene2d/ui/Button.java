// Stand-in for libGDX: Button, a table that toggles its checked state on click and fires a ChangeEvent.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Button extends Table {
    public static class ButtonStyle {
        public Drawable up, down, checked;
    }

    private boolean checked;

    Button(ButtonStyle style, Skin skin) {
        this.skin = skin;
        background = style.up;
        setTouchable(Touchable.enabled);
        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) { setChecked(!checked); }
        });
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        // A cancelled ChangeEvent keeps the new state here; libGDX's Button reverts checked when
        // the event is cancelled.
        fire(new ChangeListener.ChangeEvent());
    }

    public boolean isChecked() { return checked; }
}
