// Stand-in for libGDX: the static entry points, all set together by the Android backend (backends.android.AndroidApplication).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static Net net;
    public static GL20 gl, gl20;
}
