// Stand-in for libGDX: GestureDetector settings used by ActorGestureListener.
package com.badlogic.gdx.input;

public class GestureDetector {
    public float longPressSeconds = 1.1f;

    public void setLongPressSeconds(float seconds) { longPressSeconds = seconds; }
}
