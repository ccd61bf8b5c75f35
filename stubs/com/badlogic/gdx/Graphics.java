// Stand-in for libGDX: frame time and logical screen size.
package com.badlogic.gdx;

public interface Graphics {
    float getDeltaTime();
    int getWidth();
    int getHeight();
}
