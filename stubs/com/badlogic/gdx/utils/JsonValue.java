// Stand-in for libGDX: JsonValue, a tree node (object, array, string, number, boolean or null) linked by child/next.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class JsonValue implements Iterable<JsonValue> {
    enum ValueType { object, array, stringValue, doubleValue, longValue, booleanValue, nullValue }

    public String name;
    public JsonValue child, next;
    public int size;
    private final ValueType type;
    private String stringValue;
    private double doubleValue;
    private long longValue;

    JsonValue(ValueType type) { this.type = type; }
    JsonValue(String value) { type = ValueType.stringValue; stringValue = value; }
    JsonValue(double value, String text) { type = ValueType.doubleValue; doubleValue = value; stringValue = text; }
    JsonValue(long value, String text) { type = ValueType.longValue; longValue = value; stringValue = text; }
    JsonValue(boolean value) { type = ValueType.booleanValue; longValue = value ? 1 : 0; stringValue = String.valueOf(value); }

    public boolean isString() { return type == ValueType.stringValue; }

    /** The child of that name (compared ignoring case, as libGDX does), or null. */
    public JsonValue get(String name) {
        for (JsonValue c = child; c != null; c = c.next) if (name.equalsIgnoreCase(c.name)) return c;
        return null;
    }
    public boolean has(String name) { return get(name) != null; }

    private JsonValue require(String name) {
        JsonValue v = get(name);
        if (v == null) throw new IllegalArgumentException("Named value not found: " + name);
        return v;
    }
    public String getString(String name) { return require(name).asString(); }
    public float getFloat(String name) { return require(name).asFloat(); }
    public double getDouble(String name) { return require(name).asDouble(); }
    public int getInt(String name) { return require(name).asInt(); }

    /** A value's text (numbers as written); null for null; objects and arrays have none. */
    public String asString() {
        if (type == ValueType.object || type == ValueType.array) throw new IllegalStateException("Value cannot be converted to string: " + type);
        return stringValue;
    }
    public double asDouble() {
        switch (type) {
            case stringValue: return Double.parseDouble(stringValue);
            case doubleValue: return doubleValue;
            case longValue: case booleanValue: return longValue;
            default: throw new IllegalStateException("Value cannot be converted to number: " + type);
        }
    }
    public float asFloat() { return (float) asDouble(); }
    public int asInt() {
        return type == ValueType.longValue ? (int) longValue : type == ValueType.stringValue ? Integer.parseInt(stringValue) : (int) asDouble();
    }

    @Override public Iterator<JsonValue> iterator() {
        // This iterator has no remove, so Iterator's default throws UnsupportedOperationException,
        // whereas the iterator of libGDX's JsonValue removes the current child from the tree.
        return new Iterator<JsonValue>() {
            JsonValue entry = child;
            @Override public boolean hasNext() { return entry != null; }
            @Override public JsonValue next() {
                if (entry == null) throw new NoSuchElementException();
                JsonValue v = entry;
                entry = entry.next;
                return v;
            }
        };
    }
}
