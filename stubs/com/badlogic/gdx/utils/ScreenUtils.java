// Stand-in for libGDX: ScreenUtils, reading the frame buffer back. The stand-in renderer draws nothing, so the frame
// it hands back is blank: every pixel 0 (RGBA8888), at the size asked for (the game asks for the screen's size).
package com.badlogic.gdx.utils;

public final class ScreenUtils {
    public static byte[] getFrameBufferPixels(int x, int y, int w, int h, boolean flipY) { return new byte[w * h * 4]; }
}
