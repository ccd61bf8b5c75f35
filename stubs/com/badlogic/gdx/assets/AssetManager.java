// Stand-in for libGDX: AssetManager; queues assets and loads them from Gdx.files.internal, one per update().
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class AssetManager implements Disposable {
    private record Queued(String path, Class<?> type, Object param) {}
    private final Map<String, Object> assets = new HashMap<>();
    private final ArrayDeque<Queued> queue = new ArrayDeque<>();
    private int loadedSinceIdle;

    public <T> void load(String path, Class<T> type) { load(path, type, null); }
    public <T> void load(String path, Class<T> type, Object parameter) {
        // Skips a path already loaded or queued, whatever its type; libGDX counts references and
        // throws when the type differs.
        if (assets.containsKey(path)) return;
        for (Queued q : queue) if (q.path.equals(path)) return;
        queue.add(new Queued(path, type, parameter));
    }

    /** Loads the next queued asset; true once nothing is left. */
    public boolean update() {
        // Loads one asset synchronously per call, whereas libGDX loads on background threads
        // within each update.
        if (!queue.isEmpty()) loadNow(queue.poll());
        if (queue.isEmpty()) { loadedSinceIdle = 0; return true; }
        return false;
    }

    public float getProgress() {
        int total = loadedSinceIdle + queue.size();
        return total == 0 ? 1f : (float) loadedSinceIdle / total;
    }


    public void finishLoadingAsset(String path) {
        for (Queued q : queue) if (q.path.equals(path)) { queue.remove(q); loadNow(q); break; }
        if (!assets.containsKey(path)) throw new IllegalStateException("Asset not loaded: " + path);
    }


    public <T> T get(String path, Class<T> type) {
        Object o = assets.get(path);
        if (o == null) throw new IllegalStateException("Asset not loaded: " + path);
        return type.cast(o);
    }
    public <T> T a(String path, Class<T> type) { return get(path, type); }

    /**
     * Disposes at once; libGDX disposes only when the reference count from repeated loads reaches
     * zero.
     */
    public void unload(String path) {
        queue.removeIf(q -> q.path.equals(path));
        Object o = assets.remove(path);
        if (o instanceof Disposable) ((Disposable) o).dispose();
    }

    @Override public void dispose() {
        queue.clear();
        for (Object o : assets.values()) if (o instanceof Disposable) ((Disposable) o).dispose();
        assets.clear();
    }

    private void loadNow(Queued q) {
        FileHandle f = Gdx.files.internal(q.path);
        Object o;
        if (q.type == Texture.class) {
            Texture t = new Texture(f);
            if (q.param instanceof TextureParameter p) t.setFilter(p.minFilter, p.magFilter);
            o = t;
        } else if (q.type == TextureAtlas.class) {
            o = new TextureAtlas(f);
        } else if (q.type == BitmapFont.class) {
            BitmapFont font = new BitmapFont(f);
            if (q.param instanceof BitmapFontParameter p) font.getRegion().getTexture().setFilter(p.minFilter, p.magFilter);
            o = font;
        } else if (q.type == Skin.class) {
            o = new Skin(f);
        } else if (q.type == Music.class || q.type == Sound.class) {
            if (!f.exists()) throw new IllegalStateException("Couldn't load file: " + q.path);
            o = q.type == Music.class ? new Music.Track(f) : new Sound.Clip(f);
        } else {
            throw new IllegalArgumentException("No loader for type: " + q.type.getSimpleName());
        }
        assets.put(q.path, o);
        loadedSinceIdle++;
    }
}
