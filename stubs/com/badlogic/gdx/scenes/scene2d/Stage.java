// Stand-in for libGDX: scene2d Stage (root group, viewport, input hit test, touch focus, keys).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.ArrayList;

public class Stage implements com.badlogic.gdx.InputProcessor, com.badlogic.gdx.utils.Disposable {
    private final Viewport viewport;
    private final Batch batch;
    private final Group root = new Group();
    private final ArrayList<Object[]> touchFocuses = new ArrayList<>(); // {listener, listenerActor, target, pointer}
    private Actor keyboardFocus;

    public Stage(Viewport viewport, Batch batch) {
        // No null checks here, unlike libGDX's Stage constructor, which throws
        // IllegalArgumentException for a null viewport or batch.
        this.viewport = viewport;
        this.batch = batch;
        root.stage = this;
    }

    public void act() { act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f)); }
    public void act(float delta) { root.act(delta); }

    public void draw() {
        if (!root.visible || batch == null) return;
        // libGDX's Stage first updates the viewport camera and sets the batch's projection matrix
        // from it; this stub begins the batch as it is.
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    public Group getRoot() { return root; }
    public void addActor(Actor actor) { root.addActor(actor); }
    public float getWidth() { return viewport.getWorldWidth(); }
    public float getHeight() { return viewport.getWorldHeight(); }

    public Actor hit(float stageX, float stageY, boolean touchable) {
        Vector2 v = root.parentToLocalCoordinates(new Vector2(stageX, stageY));
        return root.hit(v.x, v.y, touchable);
    }

    void addTouchFocus(EventListener l, Actor listenerActor, Actor target, int pointer) {
        touchFocuses.add(new Object[] {l, listenerActor, target, pointer});
    }

    private InputEvent event(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        InputEvent e = new InputEvent();
        Vector2 v = viewport.unproject(new Vector2(screenX, screenY));
        e.stage = this; e.type = type; e.stageX = v.x; e.stageY = v.y; e.pointer = pointer; e.button = button;
        return e;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        InputEvent e = event(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
        Actor target = hit(e.stageX, e.stageY, true);
        if (target == null) {
            if (root.touchable != Touchable.enabled) return false;
            target = root;
        }
        target.fire(e);
        return e.handled;
    }

    /** Sent only to the listeners that handled the touchDown of this pointer. */
    private boolean toFocus(InputEvent e, boolean release) {
        boolean any = false;
        for (Object[] f : new ArrayList<>(touchFocuses)) {
            // Only the pointer is compared here; libGDX's Stage.touchUp also requires the focus's
            // button to match the released button.
            if ((Integer) f[3] != e.pointer) continue;
            if (release) touchFocuses.remove(f);
            e.target = (Actor) f[2];
            e.listenerActor = (Actor) f[1];
            if (((EventListener) f[0]).handle(e)) e.handle();
            any = true;
        }
        return any && e.handled;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toFocus(event(InputEvent.Type.touchDragged, screenX, screenY, pointer, 0), false);
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return toFocus(event(InputEvent.Type.touchUp, screenX, screenY, pointer, button), true);
    }

    /** Keys go to the keyboard focus while it is on this stage (bubbling up to the root), else to the root. */
    private boolean key(InputEvent.Type type, int keyCode, char character) {
        InputEvent e = new InputEvent();
        e.stage = this; e.type = type; e.keyCode = keyCode; e.character = character;
        (keyboardFocus != null && keyboardFocus.getStage() == this ? keyboardFocus : root).fire(e);
        return e.handled;
    }

    public boolean keyDown(int keyCode) { return key(InputEvent.Type.keyDown, keyCode, (char) 0); }
    public boolean keyUp(int keyCode) { return key(InputEvent.Type.keyUp, keyCode, (char) 0); }
    public boolean keyTyped(char character) { return key(InputEvent.Type.keyTyped, 0, character); }
    public void setKeyboardFocus(Actor actor) { keyboardFocus = actor; }

    public void dispose() {
        touchFocuses.clear();
        root.clearActions();
        root.clearChildren();
    }
}
