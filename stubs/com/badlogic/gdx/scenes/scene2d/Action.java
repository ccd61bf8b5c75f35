// Stand-in for libGDX: scene2d Action (acted each frame on its actor until act returns true).
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action implements com.badlogic.gdx.utils.Pool.Poolable {
    protected Actor actor;

    /** Returns true when done. */
    public abstract boolean act(float delta);
    public Actor getActor() { return actor; }
    public void setActor(Actor actor) { this.actor = actor; }
    public void restart() {}
    public void reset() { actor = null; restart(); }
}
