// Stand-in for libGDX: TimeUtils.
package com.badlogic.gdx.utils;

public final class TimeUtils {
    public static long millis() { return System.currentTimeMillis(); }
}
