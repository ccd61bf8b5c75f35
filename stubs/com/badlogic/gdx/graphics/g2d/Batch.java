// Stand-in for libGDX: Batch; keeps blend state and colour, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public interface Batch extends com.badlogic.gdx.utils.Disposable {
    void begin();
    void end();
    void setColor(Color color);
    void setColor(float r, float g, float b, float a);
    Color getColor();
    void setBlendFunction(int src, int dst);
    int getBlendSrcFunc();
    int getBlendDstFunc();
    void draw(TextureRegion region, float x, float y, float width, float height);

}
