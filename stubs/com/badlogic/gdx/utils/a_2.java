// Stand-in for libGDX: obfuscated Array. Its calls a(x) all mean add; the decompiled a(2) on
// a_2<Integer> binds to a(int), so that one adds here instead of getting.
package com.badlogic.gdx.utils;

public class a_2<T> extends Array<T> {
    @SuppressWarnings("unchecked")
    @Override public T a(int value) {
        T v = (T) Integer.valueOf(value);
        add(v);
        return v;
    }
}
