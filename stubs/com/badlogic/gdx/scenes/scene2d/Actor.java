// Stand-in for libGDX: scene2d Actor (position, size, transform, colour, actions, listeners, hit test).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Actor {
    Stage stage;
    Group parent;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    final Color color = new Color(1, 1, 1, 1);
    boolean visible = true;
    Touchable touchable = Touchable.enabled;
    String name;
    final Array<Action> actions = new Array<>();
    final Array<EventListener> listeners = new Array<>();

    public void act(float delta) {
        for (int i = 0; i < actions.size; i++) {
            Action action = actions.get(i);
            if (action.act(delta) && i < actions.size) {
                int idx = actions.get(i) == action ? i : find(actions, action);
                if (idx != -1) { actions.removeIndex(idx); action.setActor(null); i--; }
            }
        }
    }

    public void draw(Batch batch, float parentAlpha) {}

    static int find(Array<?> arr, Object o) {
        for (int i = 0; i < arr.size; i++) if (arr.get(i) == o) return i;
        return -1;
    }

    // ---- hierarchy
    public Stage getStage() {
        // Walks up to the root and returns the root's stage field, while libGDX reads the actor's
        // own stage field, which Group sets on each descendant.
        Actor a = this;
        while (a.parent != null) a = a.parent;
        return a.stage;
    }
    public Group getParent() { return parent; }
    public boolean hasParent() { return parent != null; }
    public boolean remove() { return parent != null && parent.removeActor(this); }

    // ---- actions
    public void addAction(Action action) {
        action.setActor(this);
        // Calls restart on each add, while libGDX's addAction only sets the actor and appends, so
        // an action added again here begins anew instead of going on from where it was.
        action.restart();
        actions.add(action);
    }
    public void removeAction(Action action) {
        int idx = find(actions, action);
        if (idx != -1) { actions.removeIndex(idx); action.setActor(null); }
    }
    public Array<Action> getActions() { return actions; }
    public void clearActions() {
        for (int i = actions.size - 1; i >= 0; i--) actions.get(i).setActor(null);
        actions.clear();
    }

    // ---- listeners and events
    public boolean addListener(EventListener listener) {
        // A null listener is accepted here, while libGDX throws IllegalArgumentException for null.
        if (find(listeners, listener) != -1) return false;
        listeners.add(listener);
        return true;
    }
    public boolean a(EventListener listener) { return addListener(listener); }
    public boolean removeListener(EventListener listener) {
        int idx = find(listeners, listener);
        if (idx == -1) return false;
        listeners.removeIndex(idx);
        return true;
    }

    /** Notifies this actor's listeners, then its parents' while the event bubbles. Returns whether it was cancelled. */
    public boolean fire(Event event) {
        if (event.stage == null) event.stage = getStage();
        event.target = this;
        // Only the bubbling pass runs, with no capture listeners, while libGDX first notifies
        // capture listeners from the root down to the target.
        java.util.ArrayList<Actor> chain = new java.util.ArrayList<>();
        for (Actor a = this; a != null; a = a.parent) chain.add(a);
        for (Actor a : chain) {
            a.notify(event);
            if (event.stopped || !event.bubbles) break;
        }
        return event.cancelled;
    }

    boolean notify(Event event) {
        if (listeners.size == 0) return event.cancelled;
        event.listenerActor = this;
        Object[] snap = new Object[listeners.size];
        for (int i = 0; i < snap.length; i++) snap[i] = listeners.get(i);
        for (Object o : snap) {
            EventListener l = (EventListener) o;
            if (l.handle(event)) {
                event.handle();
                if (event instanceof InputEvent) {
                    InputEvent ie = (InputEvent) event;
                    if (ie.type == InputEvent.Type.touchDown && ie.stage != null)
                        ie.stage.addTouchFocus(l, this, ie.target, ie.pointer);
                }
            }
        }
        return event.cancelled;
    }

    /** The deepest actor under (x, y) in local coordinates, or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    // ---- coordinates
    public Vector2 localToStageCoordinates(Vector2 v) {
        for (Actor a = this; a != null; a = a.parent) a.localToParentCoordinates(v);
        return v;
    }
    public Vector2 stageToLocalCoordinates(Vector2 v) {
        if (parent != null) parent.stageToLocalCoordinates(v);
        return parentToLocalCoordinates(v);
    }
    Vector2 localToParentCoordinates(Vector2 v) {
        double r = Math.toRadians(-rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float tx = (v.x - originX) * scaleX, ty = (v.y - originY) * scaleY;
        v.set(tx * cos + ty * sin + originX + x, -tx * sin + ty * cos + originY + y);
        return v;
    }
    Vector2 parentToLocalCoordinates(Vector2 v) {
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float tx = v.x - x - originX, ty = v.y - y - originY;
        v.set((tx * cos + ty * sin) / scaleX + originX, (-tx * sin + ty * cos) / scaleY + originY);
        return v;
    }

    // ---- position and size
    public float getX() { return x; }
    public float getY() { return y; }
    /**
     * setX, setY and setPosition store silently, with no positionChanged hook, which libGDX calls
     * when the position changes.
     */
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public void a(float x, float y) { setPosition(x, y); }
    public float getWidth() { return width; }
    public float p() { return getWidth(); }
    public float getHeight() { return height; }
    public float q() { return getHeight(); }
    public void setWidth(float w) { setSize(w, height); }
    public void setHeight(float h) { setSize(width, h); }
    public void setSize(float w, float h) {
        if (w == width && h == height) return;
        width = w; height = h;
        sizeChanged();
    }
    public void setBounds(float x, float y, float w, float h) { setPosition(x, y); setSize(w, h); }
    /** Called when the size changes; widgets lay out again here. */
    protected void sizeChanged() {}

    // ---- origin, scale, rotation
    public void setOrigin(float ox, float oy) { originX = ox; originY = oy; }
    public void d(float ox, float oy) { setOrigin(ox, oy); }
    /** Origin from an Align value (center 1, top 2, bottom 4, left 8, right 16). */
    public void setOrigin(int align) {
        setOrigin((align & 8) != 0 ? 0 : (align & 16) != 0 ? width : width / 2,
                (align & 4) != 0 ? 0 : (align & 2) != 0 ? height : height / 2);
    }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScale(float s) { scaleX = s; scaleY = s; }
    public void h(float s) { setScale(s); }
    public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
    public void setScaleX(float sx) { scaleX = sx; }
    public void setScaleY(float sy) { scaleY = sy; }
    public float getRotation() { return rotation; }
    /**
     * No rotationChanged hook is called, unlike in libGDX when the angle changes.
     */
    public void setRotation(float degrees) { rotation = degrees; }

    // ---- colour, visibility, touchable, name
    public Color getColor() { return color; }
    public void setColor(Color c) { color.set(c); }
    public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public void a(boolean v) { setVisible(v); }
    public Touchable getTouchable() { return touchable; }
    public void setTouchable(Touchable t) { touchable = t; }
    public void a(Touchable t) { setTouchable(t); }
    public String getName() { return name; }
    public void setName(String n) { name = n; }
}
