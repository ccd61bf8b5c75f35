// Stand-in for libGDX: the input (accelerometer, pressed keys, the processor that gets touch and key events).
package com.badlogic.gdx;

public interface Input {
    float getAccelerometerX();
    float getAccelerometerY();
    boolean isKeyPressed(int key);
    void setInputProcessor(InputProcessor processor);


    /** Android key codes. */
    class Keys {
        public static final int BACK = 4, LEFT = 21, RIGHT = 22, ESCAPE = 111;
    }
}
