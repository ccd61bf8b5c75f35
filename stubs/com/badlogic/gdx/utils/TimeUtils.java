// Stand-in for libGDX: TimeUtils. Engine time follows the clock that paces the frames (the main looper's uptime)
// from the wall time at start, as both move together on a device.
package com.badlogic.gdx.utils;

import android.os.SystemClock;

public final class TimeUtils {
    private static final long START = System.currentTimeMillis() - SystemClock.uptimeMillis();

    public static long millis() { return START + SystemClock.uptimeMillis(); }
}
