// Stand-in for libGDX: TextureAtlas, parsed from libGDX's ".pack" text; page textures come from the same folder.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas implements com.badlogic.gdx.utils.Disposable {
    private final Array<AtlasRegion> regions = new Array<>();
    private final Array<Texture> textures = new Array<>();

    public static class AtlasRegion extends TextureRegion {
        public String name;
        public int index = -1, offsetX, offsetY, packedWidth, packedHeight, originalWidth, originalHeight;
        public boolean rotate;
    }

    public TextureAtlas(FileHandle packFile) {
        Texture page = null;
        AtlasRegion r = null;
        for (String raw : packFile.readString().split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) { page = null; r = null; continue; }
            int colon = line.indexOf(':');
            if (colon < 0) {
                if (page == null) {
                    page = new Texture(packFile.parent().child(line));
                    textures.add(page);
                } else {
                    if (r != null) finish(r);
                    r = new AtlasRegion();
                    r.name = line;
                    r.texture = page;
                }
                continue;
            }
            // Page settings such as filter and repeat are skipped, so page textures keep the
            // stub's Nearest filter, while libGDX applies them to each page.
            if (r == null) continue; // page settings: size, format, filter, repeat
            String key = line.substring(0, colon).trim();
            String[] v = line.substring(colon + 1).split(",");
            switch (key) {
                case "rotate": r.rotate = v[0].trim().equals("true") || v[0].trim().equals("90"); break;
                case "xy": r.regionX = i(v, 0); r.regionY = i(v, 1); break;
                case "size": r.packedWidth = i(v, 0); r.packedHeight = i(v, 1); break;
                case "bounds": r.regionX = i(v, 0); r.regionY = i(v, 1); r.packedWidth = i(v, 2); r.packedHeight = i(v, 3); break;
                case "orig": r.originalWidth = i(v, 0); r.originalHeight = i(v, 1); break;
                case "offset": r.offsetX = i(v, 0); r.offsetY = i(v, 1); break;
                case "offsets": r.offsetX = i(v, 0); r.offsetY = i(v, 1); r.originalWidth = i(v, 2); r.originalHeight = i(v, 3); break;
                case "index": r.index = i(v, 0); break;
                // Keys such as split and pad are dropped, while libGDX keeps their values on the
                // region.
                default:
            }
        }
        if (r != null) finish(r);
    }

    private static int i(String[] v, int n) { return Integer.parseInt(v[n].trim()); }

    private void finish(AtlasRegion r) {
        if (r.originalWidth == 0) { r.originalWidth = r.packedWidth; r.originalHeight = r.packedHeight; }
        r.regionWidth = r.rotate ? r.packedHeight : r.packedWidth;
        r.regionHeight = r.rotate ? r.packedWidth : r.packedHeight;
        regions.add(r);
    }

    public AtlasRegion findRegion(String name) {
        for (AtlasRegion r : regions) if (r.name.equals(name)) return r;
        return null;
    }
    public AtlasRegion a(String name) { return findRegion(name); }
    public Array<AtlasRegion> getRegions() { return regions; }

    /**
     * Texture.dispose is empty in this stub, so nothing is freed here.
     */
    @Override public void dispose() { for (Texture t : textures) t.dispose(); }
}
