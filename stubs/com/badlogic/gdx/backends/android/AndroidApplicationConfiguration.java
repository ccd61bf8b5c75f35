// Stand-in for libGDX: AndroidApplicationConfiguration, the fields AndroidLauncher sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useCompass = true; // the game reads no compass
    public boolean useWakelock; // keep the screen on
    public boolean hideStatusBar; // full-screen window
    public com.badlogic.gdx.backends.android.surfaceview.RatioResolutionStrategy resolutionStrategy; // null fills the parent
}
