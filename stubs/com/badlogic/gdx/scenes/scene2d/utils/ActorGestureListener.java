// Stand-in for libGDX: ActorGestureListener (tap with count, long press timed on act, fling).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ActorGestureListener implements com.badlogic.gdx.scenes.scene2d.EventListener {
    private static final float TAP_SQUARE = 20, TAP_INTERVAL = 0.4f, MAX_FLING_DELAY = 0.15f;
    private final GestureDetector detector = new GestureDetector();
    private int pointer = -1, tapCount;
    private boolean inTapSquare, longPressFired;
    private float downX, downY, lastX, lastY, velocityX, velocityY, lastTapX, lastTapY;
    private long downTime, lastTime, lastTapTime;
    private Action longPressTimer;

    public GestureDetector getGestureDetector() { return detector; }

    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent event = (InputEvent) e;
        Actor actor = event.getListenerActor();
        long now = System.nanoTime();
        switch (event.getType()) {
            case touchDown:
                // Only one pointer is followed at a time, and there are no pan, zoom or pinch
                // callbacks, unlike libGDX.
                if (pointer != -1) return false;
                pointer = event.getPointer();
                downX = lastX = event.getStageX(); downY = lastY = event.getStageY();
                downTime = lastTime = now;
                velocityX = velocityY = 0;
                inTapSquare = true;
                longPressFired = false;
                startLongPressTimer(actor);
                return true;
            case touchDragged:
                if (event.getPointer() != pointer) return false;
                // Velocity comes from the last drag step alone, where libGDX averages recent
                // samples.
                float dt = Math.max(1e-3f, (now - lastTime) / 1e9f);
                velocityX = (event.getStageX() - lastX) / dt;
                velocityY = (event.getStageY() - lastY) / dt;
                lastX = event.getStageX(); lastY = event.getStageY(); lastTime = now;
                if (Math.abs(lastX - downX) > TAP_SQUARE || Math.abs(lastY - downY) > TAP_SQUARE) inTapSquare = false;
                return true;
            case touchUp:
                if (event.getPointer() != pointer) return false;
                pointer = -1;
                if (longPressTimer != null) { actor.removeAction(longPressTimer); longPressTimer = null; }
                if (longPressFired) return true;
                if (inTapSquare) {
                    boolean near = Math.abs(event.getStageX() - lastTapX) < TAP_SQUARE && Math.abs(event.getStageY() - lastTapY) < TAP_SQUARE;
                    tapCount = near && (now - lastTapTime) / 1e9f < TAP_INTERVAL ? tapCount + 1 : 1;
                    lastTapTime = now; lastTapX = event.getStageX(); lastTapY = event.getStageY();
                    Vector2 v = event.toCoordinates(actor, new Vector2(0, 0));
                    tap(event, v.x, v.y, tapCount, event.getButton());
                } else if ((now - lastTime) / 1e9f < MAX_FLING_DELAY) {
                    fling(event, velocityX, velocityY, event.getButton());
                }
                return true;
            default:
                return false;
        }
    }

    /** Counts act time on the touched actor; fires longPress if the finger is still down and near. */
    private void startLongPressTimer(final Actor actor) {
        if (longPressTimer != null) actor.removeAction(longPressTimer);
        // libGDX times the press with a timer task instead, so there it fires even when the actor
        // is not being acted.
        longPressTimer = new Action() {
            float time;
            @Override public boolean act(float delta) {
                time += delta;
                if (pointer == -1 || !inTapSquare) return true;
                if (time < detector.longPressSeconds) return false;
                longPressTimer = null;
                Vector2 v = actor.stageToLocalCoordinates(new Vector2(lastX, lastY));
                longPressFired = longPress(actor, v.x, v.y);
                return true;
            }
        };
        actor.addAction(longPressTimer);
    }

    public void tap(InputEvent event, float x, float y, int count, int button) {}

    public boolean longPress(Actor actor, float x, float y) { return false; }

    public void fling(InputEvent event, float velocityX, float velocityY, int button) {}
}
