// Stand-in for libGDX: BitmapFont read from an AngelCode BMFont text ".fnt" (metrics only, draws nothing).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont implements com.badlogic.gdx.utils.Disposable {
    private final BitmapFontData data;
    private final TextureRegion region;

    public static class BitmapFontData {
        /**
         * These fields stay at scale 1 here, and the getters multiply by the scale, while libGDX's
         * setScale rescales lineHeight, capHeight and ascent in place, so code that reads these
         * fields directly sees different values.
         */
        public float lineHeight, capHeight, ascent, scaleX = 1, scaleY = 1;
        public String imagePath;
        final Map<Integer, Integer> advances = new HashMap<>();

        public BitmapFontData(FileHandle fontFile) {
            float base = 0;
            for (String line : fontFile.readString().split("\r?\n")) {
                Map<String, String> kv = new HashMap<>();
                for (String part : line.trim().split("\\s+")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) kv.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
                }
                if (line.startsWith("common ")) {
                    lineHeight = num(kv, "lineHeight");
                    base = num(kv, "base");
                } else if (line.startsWith("page ") && imagePath == null) {
                    imagePath = kv.get("file");
                } else if (line.startsWith("char ")) {
                    int id = (int) num(kv, "id");
                    advances.put(id, (int) num(kv, "xadvance"));
                    if (capHeight == 0 && "MNBDCEFKAGHIJLOPQRSTUVWXYZ".indexOf(id) >= 0) capHeight = num(kv, "height");
                }
            }
            if (capHeight == 0) capHeight = base;
            ascent = base - capHeight;
        }

        private static float num(Map<String, String> kv, String k) {
            String v = kv.get(k);
            return v == null ? 0 : Float.parseFloat(v);
        }

        public void setScale(float scaleXY) { setScale(scaleXY, scaleXY); }
        public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }

        /** Advance of a character in pixels at scale 1, or -1 when the font lacks it. */
        int advance(int ch) {
            Integer a = advances.get(ch);
            return a == null ? -1 : a;
        }
    }

    public BitmapFont(FileHandle fontFile) { this(fontFile, null); }

    public BitmapFont(FileHandle fontFile, TextureRegion region) {
        data = new BitmapFontData(fontFile);
        this.region = region != null ? region
                : new TextureRegion(new Texture(fontFile.parent().child(data.imagePath)));
    }

    public BitmapFontData getData() { return data; }
    public TextureRegion getRegion() { return region; }
    public float getLineHeight() { return data.lineHeight * data.scaleY; }
    public float getCapHeight() { return data.capHeight * data.scaleY; }
    public float getScaleX() { return data.scaleX; }
    public float getScaleY() { return data.scaleY; }
    /**
     * This disposes the region's texture even when the region was passed in, while libGDX disposes
     * only the textures that the font loaded itself.
     */
    @Override public void dispose() { region.getTexture().dispose(); }
}
