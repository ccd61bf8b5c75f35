// Stand-in for libGDX: InputMultiplexer (asks its processors in order until one handles the input).
package com.badlogic.gdx;

import java.util.ArrayList;

public class InputMultiplexer implements InputProcessor {
    private final ArrayList<InputProcessor> processors = new ArrayList<>();

    /**
     * Adds a null processor without complaint here, unlike libGDX, which throws a
     * NullPointerException.
     */
    public void addProcessor(InputProcessor p) { processors.add(p); }

    private interface Call { boolean on(InputProcessor p); }
    private boolean each(Call c) {
        for (InputProcessor p : new ArrayList<>(processors)) if (c.on(p)) return true;
        return false;
    }

    public boolean keyDown(int k) { return each(p -> p.keyDown(k)); }
    public boolean keyUp(int k) { return each(p -> p.keyUp(k)); }
    public boolean keyTyped(char ch) { return each(p -> p.keyTyped(ch)); }
    public boolean touchDown(int x, int y, int ptr, int b) { return each(p -> p.touchDown(x, y, ptr, b)); }
    public boolean touchUp(int x, int y, int ptr, int b) { return each(p -> p.touchUp(x, y, ptr, b)); }
    public boolean touchDragged(int x, int y, int ptr) { return each(p -> p.touchDragged(x, y, ptr)); }
}
