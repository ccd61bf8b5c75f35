// Stand-in for libGDX: SpriteBatch; keeps blend state and colour, draws nothing (drawing is the renderer's).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

public class SpriteBatch implements Batch {
    private final Color color = new Color(1, 1, 1, 1);
    private int src = GL20.GL_SRC_ALPHA, dst = GL20.GL_ONE_MINUS_SRC_ALPHA;
    private boolean drawing;

    @Override public void begin() {
        if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        drawing = true;
    }
    @Override public void end() {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        drawing = false;
    }
    @Override public void setColor(Color c) { color.set(c); }
    @Override public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    @Override public Color getColor() { return color; }
    @Override public void setBlendFunction(int src, int dst) { this.src = src; this.dst = dst; }
    @Override public int getBlendSrcFunc() { return src; }
    @Override public int getBlendDstFunc() { return dst; }
    /**
     * Records and renders nothing, while libGDX queues the region's vertices with the current
     * colour and flushes them to the GPU.
     */
    @Override public void draw(TextureRegion region, float x, float y, float width, float height) {}
    @Override public void dispose() {}
}
