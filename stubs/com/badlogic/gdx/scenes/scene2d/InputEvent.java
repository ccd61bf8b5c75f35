// Stand-in for libGDX: scene2d InputEvent (touch and key events in stage coordinates).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputEvent extends Event {
    public enum Type { touchDown, touchUp, touchDragged, keyDown, keyUp, keyTyped }

    Type type;
    float stageX, stageY;
    int pointer, button, keyCode;
    char character;

    public Type getType() { return type; }
    public float getStageX() { return stageX; }
    public float getStageY() { return stageY; }
    public int getPointer() { return pointer; }
    public int getButton() { return button; }
    public int getKeyCode() { return keyCode; }
    public char getCharacter() { return character; }

    /** The event's stage position in the given actor's local coordinates. */
    public Vector2 toCoordinates(Actor actor, Vector2 v) {
        v.set(stageX, stageY);
        return actor.stageToLocalCoordinates(v);
    }
}
