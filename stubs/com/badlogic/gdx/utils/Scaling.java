// Stand-in for libGDX: Scaling (an Image with no scaling stretches).
package com.badlogic.gdx.utils;

public enum Scaling {
    fit;
}
