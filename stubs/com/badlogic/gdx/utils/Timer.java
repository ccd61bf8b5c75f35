// Stand-in for libGDX: Timer; a scheduled Task runs once on the main looper after its delay.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class Timer {
    private static Handler handler;

    public abstract static class Task implements Runnable {}

    public static Task schedule(Task task, float delaySeconds) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, (long) (delaySeconds * 1000));
        return task;
    }
}
