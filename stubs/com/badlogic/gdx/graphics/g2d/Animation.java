// Stand-in for libGDX: Animation of texture regions (frame duration, play mode NORMAL/LOOP).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation {
    /**
     * Only NORMAL and LOOP exist here, and the class is not generic, while libGDX's Animation<T>
     * also has REVERSED, LOOP_REVERSED, LOOP_PINGPONG and LOOP_RANDOM.
     */
    public enum PlayMode { NORMAL, LOOP }
    private final TextureRegion[] keyFrames;
    private final float frameDuration;
    private PlayMode playMode = PlayMode.NORMAL;

    public Animation(float frameDuration, Array<? extends TextureRegion> frames) {
        this.frameDuration = frameDuration;
        keyFrames = new TextureRegion[frames.size];
        for (int i = 0; i < frames.size; i++) keyFrames[i] = frames.get(i);
    }

    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        PlayMode old = playMode;
        playMode = looping ? PlayMode.LOOP : PlayMode.NORMAL;
        TextureRegion r = getKeyFrame(stateTime);
        playMode = old;
        return r;
    }

    public TextureRegion getKeyFrame(float stateTime) { return keyFrames[getKeyFrameIndex(stateTime)]; }

    private int getKeyFrameIndex(float stateTime) {
        if (keyFrames.length <= 1) return 0;
        int n = (int) (stateTime / frameDuration);
        return playMode == PlayMode.LOOP ? n % keyFrames.length : Math.min(keyFrames.length - 1, n);
    }

    public boolean isAnimationFinished(float stateTime) { return keyFrames.length - 1 < (int) (stateTime / frameDuration); }
    public void setPlayMode(PlayMode mode) { playMode = mode; }
}
