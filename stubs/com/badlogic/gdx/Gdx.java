// Stand-in for libGDX: the static entry points, all set together by the Android backend (backends.android.AndroidApplication).
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static Net net;
}
