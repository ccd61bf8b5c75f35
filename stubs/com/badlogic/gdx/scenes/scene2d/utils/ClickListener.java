// Stand-in for libGDX: ClickListener (clicked after a touchUp over the actor that got the touchDown).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends com.badlogic.gdx.scenes.scene2d.InputListener {
    private boolean pressed;
    private int pressedPointer = -1;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Any button starts a press here; libGDX by default takes only the left one.
        if (pressed) return false;
        pressed = true;
        pressedPointer = pointer;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        boolean clickedOver = !event.isCancelled() && isOver(event.getListenerActor(), x, y);
        pressed = false;
        pressedPointer = -1;
        if (clickedOver) clicked(event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {}

    /** Whether (x, y), in the actor's coordinates, hits the actor or one of its descendants. */
    public boolean isOver(Actor actor, float x, float y) {
        for (Actor hit = actor.hit(x, y, true); hit != null; hit = hit.getParent()) if (hit == actor) return true;
        return false;
    }
}
