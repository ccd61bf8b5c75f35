// Stand-in for libGDX: JsonReader, a small JSON parser that also takes libGDX's lenient form
// (unquoted names and values, comments, optional commas).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

public class JsonReader {
    private String s;
    private int p;

    public JsonValue parse(FileHandle file) { return parse(file.readString()); }

    public JsonValue parse(String json) {
        s = json;
        p = 0;
        skip();
        if (p >= s.length()) return null;
        JsonValue v = value();
        skip();
        if (p < s.length()) throw error("Unexpected content");
        return v;
    }

    /**
     * Syntax errors here throw IllegalArgumentException carrying the offset and the whole input,
     * while libGDX's JsonReader reports them as SerializationException.
     */
    private RuntimeException error(String msg) { return new IllegalArgumentException(msg + " at " + p + " in: " + s); }

    private void skip() {
        while (p < s.length()) {
            char c = s.charAt(p);
            if (Character.isWhitespace(c)) p++;
            else if (s.startsWith("//", p)) { while (p < s.length() && s.charAt(p) != '\n') p++; }
            else if (s.startsWith("/*", p)) { int e = s.indexOf("*/", p + 2); p = e < 0 ? s.length() : e + 2; }
            else return;
        }
    }

    private JsonValue value() {
        char c = s.charAt(p);
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            JsonValue v = new JsonValue(obj ? JsonValue.ValueType.object : JsonValue.ValueType.array);
            p++;
            JsonValue last = null;
            while (true) {
                skip();
                if (p >= s.length()) throw error("Unclosed " + (obj ? "object" : "array"));
                if (s.charAt(p) == (obj ? '}' : ']')) { p++; return v; }
                if (s.charAt(p) == ',') { p++; continue; }
                String name = null;
                if (obj) {
                    name = s.charAt(p) == '"' ? quoted() : token().trim();
                    skip();
                    if (p >= s.length() || s.charAt(p) != ':') throw error("Expected ':'");
                    p++;
                    skip();
                }
                JsonValue child = value();
                child.name = name;
                if (last == null) v.child = child; else last.next = child;
                last = child;
                v.size++;
            }
        }
        if (c == '"') return new JsonValue(quoted());
        String t = token().trim();
        if (t.isEmpty()) throw error("Unexpected character");
        switch (t) {
            case "true": return new JsonValue(true);
            case "false": return new JsonValue(false);
            case "null": return new JsonValue(JsonValue.ValueType.nullValue);
            default:
        }
        if (t.matches("-?\\d+")) { try { return new JsonValue(Long.parseLong(t), t); } catch (NumberFormatException ignored) { } }
        if (t.matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) return new JsonValue(Double.parseDouble(t), t);
        return new JsonValue(t);
    }

    private String token() {
        int start = p;
        while (p < s.length() && ",:{}[]\r\n".indexOf(s.charAt(p)) < 0 && !s.startsWith("//", p) && !s.startsWith("/*", p)) p++;
        return s.substring(start, p);
    }

    private String quoted() {
        StringBuilder b = new StringBuilder();
        p++;
        while (p < s.length()) {
            char c = s.charAt(p++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(p++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
                default: b.append(e);
            }
        }
        throw error("Unclosed string");
    }
}
