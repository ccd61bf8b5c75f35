// Stand-in for libGDX: InputProcessor (touches and keys from the backend).
package com.badlogic.gdx;

public interface InputProcessor {
    boolean keyDown(int keycode);
    boolean keyUp(int keycode);
    boolean keyTyped(char c);
    boolean touchDown(int screenX, int screenY, int pointer, int button);
    boolean touchUp(int screenX, int screenY, int pointer, int button);
    boolean touchDragged(int screenX, int screenY, int pointer);
}
