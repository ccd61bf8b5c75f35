// Stand-in for libGDX: Skin, reads a libGDX skin JSON (fonts from .fnt files beside it, colours, styles) and
// resolves drawables by name from the atlas of the same name (uiskin.atlas) when there is one.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Skin implements Disposable {
    private final Map<Class<?>, Map<String, Object>> resources = new HashMap<>();
    private final TextureAtlas atlas;

    public Skin(FileHandle skinFile) { this(skinFile, atlasBeside(skinFile)); }

    public Skin(FileHandle skinFile, TextureAtlas atlas) {
        this.atlas = atlas;
        JsonValue root = new JsonReader().parse(skinFile.readString());
        for (int pass = 0; pass < 3; pass++) { // fonts and colours, then tinted drawables, then styles
            for (JsonValue entry : root) {
                Class<?> type = type(entry.name);
                int p = type == BitmapFont.class || type == Color.class ? 0 : type == Drawable.class ? 1 : 2;
                if (type == null || p != pass) continue;
                for (JsonValue item : entry) add(item.name, read(item, type, skinFile.parent()), type);
            }
        }
    }

    private static TextureAtlas atlasBeside(FileHandle skinFile) {
        FileHandle f = skinFile.parent().child(skinFile.name().replaceFirst("\\.[^.]*$", "") + ".atlas");
        return f.exists() ? new TextureAtlas(f) : null;
    }

    private static Class<?> type(String tag) {
        if (tag.endsWith("TintedDrawable")) return Drawable.class;
        if (tag.endsWith("BitmapFont")) return BitmapFont.class;
        if (tag.equals("Color") || tag.endsWith(".Color")) return Color.class;
        String name = tag.contains(".") ? tag : "com.badlogic.gdx.scenes.scene2d.ui." + tag.replaceFirst("Style$", "") + "$" + tag;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null; // a style this stand-in has no class for
        }
    }

    private Object read(JsonValue v, Class<?> type, FileHandle dir) {
        if (v.isString()) return get(v.asString(), type);
        if (type == BitmapFont.class) return new BitmapFont(dir.child(v.get("file").asString()));
        if (type == Color.class) {
            JsonValue hex = v.get("hex");
            if (hex != null) {
                String h = hex.asString().replace("#", "");
                return new Color(Integer.parseInt(h.substring(0, 2), 16) / 255f, Integer.parseInt(h.substring(2, 4), 16) / 255f,
                        Integer.parseInt(h.substring(4, 6), 16) / 255f, h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) / 255f : 1);
            }
            return new Color(num(v, "r", 0), num(v, "g", 0), num(v, "b", 0), num(v, "a", 1));
        }
        // The tint colour is dropped, unlike libGDX, which builds a tinted copy of the named
        // drawable.
        if (type == Drawable.class) return get(v.get("name").asString(), Drawable.class); // tinted drawable: the base one
        try {
            Object style = type.getConstructor().newInstance();
            for (JsonValue field : v) {
                Field f;
                try { f = type.getField(field.name); } catch (NoSuchFieldException e) { continue; }
                f.set(style, f.getType() == float.class ? (Object) field.asFloat() : read(field, f.getType(), dir));
            }
            return style;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Error reading " + type.getSimpleName() + ": " + v.name, e);
        }
    }

    private static float num(JsonValue v, String name, float def) {
        JsonValue x = v.get(name);
        return x == null ? def : x.asFloat();
    }

    private void add(String name, Object resource, Class<?> type) {
        resources.computeIfAbsent(type, k -> new HashMap<>()).put(name, resource);
    }

    public <T> T get(String name, Class<T> type) {
        Map<String, Object> m = resources.get(type);
        Object o = m == null ? null : m.get(name);
        if (o == null && type == Drawable.class && atlas != null) {
            TextureRegion region = atlas.findRegion(name);
            if (region != null) add(name, o = new SpriteDrawable(new Sprite(region)), Drawable.class);
        }
        if (o == null) throw new RuntimeException("No " + type.getName() + " registered with name: " + name);
        return type.cast(o);
    }

    public BitmapFont getFont(String name) { return get(name, BitmapFont.class); }

    @Override public void dispose() {
        if (atlas != null) atlas.dispose();
        // Only the atlas and the fonts are disposed; libGDX's Skin disposes every Disposable
        // resource it holds.
        for (Object font : resources.getOrDefault(BitmapFont.class, new HashMap<>()).values()) ((BitmapFont) font).dispose();
    }
}
