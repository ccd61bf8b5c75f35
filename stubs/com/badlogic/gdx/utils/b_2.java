// Stand-in for libGDX: obfuscated ObjectMap (a(k, v) = put, a(k) = get, c() = keys), in insertion order.
package com.badlogic.gdx.utils;

import java.util.LinkedHashMap;

public class b_2<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    public V a(K key, V value) { return map.put(key, value); }
    public V get(K key) { return map.get(key); }
    public V a(K key) { return get(key); }
    public Iterable<K> c() { return map.keySet(); }
}
