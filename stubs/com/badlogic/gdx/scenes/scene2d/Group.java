// Stand-in for libGDX: scene2d Group (children acted, drawn and hit-tested in the group's transform).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Group extends Actor {
    final Array<Actor> children = new Array<>();

    Actor[] snapshot() {
        Actor[] s = new Actor[children.size];
        for (int i = 0; i < s.length; i++) s[i] = children.get(i);
        return s;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Children removed mid-loop are skipped here; libGDX still acts every child present at
        // loop start.
        for (Actor child : snapshot()) if (child.parent == this) child.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) { drawChildren(batch, parentAlpha); }

    /** Hook the engine calls to draw the children (drawChildren). */

    protected void drawChildren(Batch batch, float parentAlpha) {
        parentAlpha *= color.a;
        for (Actor child : snapshot()) if (child.visible && child.parent == this) child.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == Touchable.disabled) return null;
        if (!visible) return null;
        Vector2 p = new Vector2(0, 0);
        for (int i = children.size - 1; i >= 0; i--) {
            Actor child = children.get(i);
            p.set(x, y);
            child.parentToLocalCoordinates(p);
            Actor hit = child.hit(p.x, p.y, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }

    public void addActor(Actor actor) { addActorAfter(null, actor); }
    public void c(Actor actor) { addActor(actor); }

    /** Adds the actor just after actorAfter, or last for null. */
    public void addActorAfter(Actor actorAfter, Actor actor) {
        if (actor.parent != null) actor.parent.removeActor(actor);
        children.insert(actorAfter == null ? children.size : find(children, actorAfter) + 1, actor);
        actor.parent = this;
        childrenChanged();
    }

    /**
     * Only unlinks the actor; libGDX also clears the actor's stage touch and keyboard focus.
     */
    public boolean removeActor(Actor actor) {
        int idx = find(children, actor);
        if (idx == -1) return false;
        children.removeIndex(idx);
        actor.parent = null;
        childrenChanged();
        return true;
    }

    public Array<Actor> getChildren() { return children; }
    public boolean hasChildren() { return children.size > 0; }
    public void clearChildren() {
        for (Actor child : snapshot()) child.parent = null;
        children.clear();
        childrenChanged();
    }

    /** Called when children are added or removed; widget groups relayout there. */
    protected void childrenChanged() {}

    /** Only drawing would differ (Batch draws nothing); hit tests always use the transform. */
    public void setTransform(boolean transform) {}
}
