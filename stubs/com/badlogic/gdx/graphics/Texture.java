// Stand-in for libGDX: Texture; holds no pixels, its size is read from the PNG or JPEG header.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture implements com.badlogic.gdx.utils.Disposable {
    public enum TextureFilter { Nearest, Linear }
    private final int width, height;
    private TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

    /**
     * Reads only the size from a PNG or JPEG header and throws for any other format, while libGDX
     * decodes the whole image and uploads it to the GPU.
     */
    public Texture(FileHandle file) {
        byte[] d = file.readBytes();
        int[] wh = size(d);
        if (wh == null) throw new RuntimeException("Unknown image format: " + file.path());
        width = wh[0];
        height = wh[1];
    }

    private static int u16(byte[] d, int i) { return (d[i] & 255) << 8 | (d[i + 1] & 255); }

    private static int[] size(byte[] d) {
        if (d.length > 24 && (d[0] & 255) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
            return new int[] {u16(d, 16) << 16 | u16(d, 18), u16(d, 20) << 16 | u16(d, 22)};
        if (d.length > 4 && (d[0] & 255) == 0xFF && (d[1] & 255) == 0xD8) {
            int i = 2;
            while (i + 9 < d.length) {
                if ((d[i] & 255) != 0xFF) { i++; continue; }
                int m = d[i + 1] & 255;
                if (m == 0xFF || m == 0x01 || (m >= 0xD0 && m <= 0xD9)) { i += (m == 0xFF ? 1 : 2); continue; }
                if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC)
                    return new int[] {u16(d, i + 7), u16(d, i + 5)};
                i += 2 + u16(d, i + 2);
            }
        }
        return null;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setFilter(TextureFilter min, TextureFilter mag) { minFilter = min; magFilter = mag; }
    @Override public void dispose() {}
}
