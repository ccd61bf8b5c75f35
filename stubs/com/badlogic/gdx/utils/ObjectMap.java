// Stand-in for libGDX: ObjectMap in insertion order; a(k, v) is the obfuscated put, a(k) get.
package com.badlogic.gdx.utils;

import java.util.LinkedHashMap;

public class ObjectMap<K, V> {
    /**
     * Insertion-ordered, unlike libGDX's ObjectMap.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    public V a(K key, V value) { return map.put(key, value); }
    public V get(K key) { return map.get(key); }
    public V a(K key) { return get(key); }
    public Iterable<K> keys() { return map.keySet(); }
}
