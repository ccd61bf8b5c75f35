// Stand-in for libGDX: Pixmap, an image in memory as RGBA8888 bytes, row by row from the top.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;
import java.nio.ByteBuffer;

public class Pixmap implements Disposable {
    public enum Format { RGBA8888 }

    final int width, height;
    private final ByteBuffer pixels;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        pixels = ByteBuffer.allocate(width * height * 4);
    }

    public ByteBuffer getPixels() { return pixels; }

    /**
     * Empty here; libGDX frees the native pixel memory.
     */
    public void dispose() {}
}
