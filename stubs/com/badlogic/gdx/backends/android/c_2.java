// Stand-in for libGDX: AndroidApplicationConfiguration, the fields AndroidLauncher sets.
package com.badlogic.gdx.backends.android;

public class c_2 {
    public boolean j = true; // useCompass (the game reads no compass)
    public boolean l; // useWakelock: keep the screen on
    public boolean m; // hideStatusBar: full-screen window
    public com.badlogic.gdx.backends.android.a.f p; // resolutionStrategy; null fills the parent
}
