// Stand-in for libGDX: scene2d InputListener (touch events in the listener actor's coordinates).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent event = (InputEvent) e;
        switch (event.type) {
            case touchDown: case touchUp: case touchDragged: break;
            // Key events get false here; libGDX's InputListener hands them to its keyDown, keyUp
            // and keyTyped methods.
            default: return false;
        }
        Vector2 v = event.toCoordinates(event.listenerActor, new Vector2(0, 0));
        switch (event.type) {
            case touchDown: return touchDown(event, v.x, v.y, event.pointer, event.button);
            case touchUp: touchUp(event, v.x, v.y, event.pointer, event.button); return true;
            default: touchDragged(event, v.x, v.y, event.pointer); return true;
        }
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return false; }
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
    public void touchDragged(InputEvent event, float x, float y, int pointer) {}
}
