// Stand-in for libGDX: the static entry points, all set together by the Android backend (backends.android.a_2).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    public static Application app, a; // a = app
    public static Graphics graphics;
    public static Input input;
    public static Files files, e; // e = files
    public static Net net;
    public static GL20 gl, h; // h = gl20
}
