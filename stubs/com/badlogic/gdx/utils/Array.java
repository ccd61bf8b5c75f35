// Stand-in for libGDX: Array, an ordered resizable array; a(value) is the obfuscated add.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings("unchecked")
public class Array<T> implements Iterable<T> {
    public T[] items = (T[]) new Object[16];
    public int size;

    public Array() {}

    public void add(T value) {
        if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2 + 8);
        items[size++] = value;
    }
    public T get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }
    public void set(int index, T value) { get(index); items[index] = value; }
    /**
     * insert does not check the index before adding: it appends the value, and then
     * System.arraycopy throws for an index below zero or past the old size, leaving the value
     * added at the end; libGDX's Array throws IndexOutOfBoundsException for an index past the size
     * before adding anything.
     */
    public void insert(int index, T value) {
        add(value);
        System.arraycopy(items, index, items, index + 1, size - index - 1);
        items[index] = value;
    }
    public T removeIndex(int index) {
        T v = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return v;
    }
    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < size; i++)
            if (identity ? items[i] == value : value == null ? items[i] == null : value.equals(items[i])) return i;
        return -1;
    }
    public boolean contains(T value, boolean identity) { return indexOf(value, identity) >= 0; }
    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        removeIndex(i);
        return true;
    }
    public void clear() { java.util.Arrays.fill(items, 0, size, null); size = 0; }
    public T first() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return items[0];
    }
    public T peek() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return items[size - 1];
    }
    public T pop() {
        T v = peek();
        items[--size] = null;
        return v;
    }
    public boolean isEmpty() { return size == 0; }

    /** Index based like libGDX's: removing during iteration does not throw. */
    @Override public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;
            @Override public boolean hasNext() { return index < size; }
            @Override public T next() {
                if (index >= size) throw new NoSuchElementException(String.valueOf(index));
                return items[index++];
            }
            @Override public void remove() { removeIndex(--index); }
        };
    }

    public void a(T value) { add(value); }
}
