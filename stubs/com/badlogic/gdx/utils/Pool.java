// Stand-in for libGDX: Pool of reusable objects; freed objects are reset when Poolable.
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
    public interface Poolable { void reset(); }

    private final Array<T> freeObjects = new Array<>();

    protected abstract T newObject();

    public T obtain() { return freeObjects.size == 0 ? newObject() : freeObjects.pop(); }

    public void free(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        freeObjects.add(object);
        if (object instanceof Poolable) ((Poolable) object).reset();
    }

    public void clear() { freeObjects.clear(); }
    public int getFree() { return freeObjects.size; }
}
