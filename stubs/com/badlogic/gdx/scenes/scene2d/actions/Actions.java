// Stand-in for libGDX: Actions factory with the temporal, delay, sequence, parallel and forever actions it makes.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Actions {
    private static final int MOVE_TO = 0, SIZE_TO = 1, SCALE_TO = 2, ROTATE_BY = 3, ALPHA = 4;

    /** Runs over duration seconds, handing the interpolated progress to update. */
    private static final class Tween extends Action {
        final int kind; final float endX, endY, duration; final Interpolation interpolation;
        float startX, startY, time, last; boolean began, complete;

        Tween(int kind, float endX, float endY, float duration, Interpolation interpolation) {
            this.kind = kind; this.endX = endX; this.endY = endY; this.duration = duration; this.interpolation = interpolation;
        }

        @Override public boolean act(float delta) {
            if (complete) return true;
            Actor a = getActor();
            if (!began) {
                began = true;
                switch (kind) {
                    case MOVE_TO: startX = a.getX(); startY = a.getY(); break;
                    case SIZE_TO: startX = a.getWidth(); startY = a.getHeight(); break;
                    case SCALE_TO: startX = a.getScaleX(); startY = a.getScaleY(); break;
                    case ALPHA: startX = a.getColor().a; break;
                    default: last = 0;
                }
            }
            time += delta;
            complete = time >= duration;
            float p = complete ? 1 : time / duration;
            if (interpolation != null) p = interpolation.apply(p);
            switch (kind) {
                case MOVE_TO: a.setPosition(startX + (endX - startX) * p, startY + (endY - startY) * p); break;
                case SIZE_TO: a.setSize(startX + (endX - startX) * p, startY + (endY - startY) * p); break;
                case SCALE_TO: a.setScale(startX + (endX - startX) * p, startY + (endY - startY) * p); break;
                case ROTATE_BY: a.setRotation(a.getRotation() + endX * (p - last)); last = p; break;
                default: a.getColor().set(a.getColor().r, a.getColor().g, a.getColor().b, startX + (endX - startX) * p);
            }
            return complete;
        }

        @Override public void restart() { time = 0; last = 0; began = false; complete = false; }
    }

    private static final class Delay extends Action {
        final float duration; float time;
        Delay(float duration) { this.duration = duration; }
        @Override public boolean act(float delta) { time += delta; return time >= duration; }
        @Override public void restart() { time = 0; }
    }

    /** Sequence (parallel == false) or parallel; as in libGDX, setting its actor sets its children's, so one action shared by two gets the last actor. */
    private static final class Multi extends Action {
        final Action[] actions; final boolean parallel; final boolean[] done; int index;
        Multi(boolean parallel, Action[] actions) { this.parallel = parallel; this.actions = actions; done = new boolean[actions.length]; }

        @Override public void setActor(Actor actor) {
            for (Action a : actions) a.setActor(actor);
            super.setActor(actor);
        }

        @Override public boolean act(float delta) {
            if (!parallel) {
                // When a child finishes, this loop runs on into the next child with zero delta in
                // the same call; libGDX's SequenceAction advances at most one child per act, so
                // the next child starts only on the following frame.
                while (index < actions.length) {
                    if (!actions[index].act(delta)) return false;
                    if (actor == null) return true; // removed from its actor meanwhile
                    index++;
                    delta = 0;
                }
                return true;
            }
            boolean all = true;
            for (int i = 0; i < actions.length; i++) {
                if (done[i]) continue;
                if (actions[i].act(delta)) done[i] = true; else all = false;
                if (actor == null) return true;
            }
            return all;
        }

        @Override public void restart() {
            index = 0;
            for (int i = 0; i < actions.length; i++) { done[i] = false; actions[i].restart(); }
        }
    }

    private static final class Forever extends Action {
        final Action action;
        Forever(Action action) { this.action = action; }
        @Override public void setActor(Actor actor) {
            action.setActor(actor);
            super.setActor(actor);
        }
        @Override public boolean act(float delta) {
            if (action.act(delta)) action.restart();
            return false;
        }
        @Override public void restart() { action.restart(); }
    }

    /**
     * Each factory here builds a new action; libGDX's Actions takes them from a pool, and a
     * finished action goes back to that pool when removed from its actor.
     */
    public static Action sequence(Action... actions) { return new Multi(false, actions); }
    public static Action parallel(Action... actions) { return new Multi(true, actions); }
    public static Action forever(Action action) { return new Forever(action); }
    public static Action delay(float duration) { return new Delay(duration); }

    public static Action fadeIn(float duration) { return new Tween(ALPHA, 1, 0, duration, null); }
    public static Action fadeOut(float duration) { return fadeOut(duration, null); }
    public static Action fadeOut(float duration, Interpolation interpolation) { return new Tween(ALPHA, 0, 0, duration, interpolation); }

    public static Action moveTo(float x, float y, float duration, Interpolation interpolation) { return new Tween(MOVE_TO, x, y, duration, interpolation); }
    public static Action moveTo(float x, float y, float duration) { return moveTo(x, y, duration, null); }
    public static Action sizeTo(float w, float h, float duration, Interpolation interpolation) { return new Tween(SIZE_TO, w, h, duration, interpolation); }
    public static Action scaleTo(float x, float y) { return new Tween(SCALE_TO, x, y, 0, null); }
    public static Action scaleTo(float x, float y, float duration, Interpolation interpolation) { return new Tween(SCALE_TO, x, y, duration, interpolation); }
    public static Action rotateBy(float amount, float duration, Interpolation interpolation) { return new Tween(ROTATE_BY, amount, 0, duration, interpolation); }
}
