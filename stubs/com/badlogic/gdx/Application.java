// Stand-in for libGDX: the application (log, runnables on the next frame, exit, preferences).
package com.badlogic.gdx;

public interface Application {
    void log(String tag, String message);
    void error(String tag, String message, Throwable t);
    default void error(String tag, String message) { error(tag, message, null); }
    void postRunnable(Runnable runnable);
    void exit();
    Preferences getPreferences(String name);
}
