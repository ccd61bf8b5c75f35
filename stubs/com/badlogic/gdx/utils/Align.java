// Stand-in for libGDX: Align bit flags.
package com.badlogic.gdx.utils;

public class Align {
    public static final int center = 1, top = 2, bottom = 4, left = 8, right = 16;
}
