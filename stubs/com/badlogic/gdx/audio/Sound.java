// Stand-in for libGDX: Sound; the Clip implementation counts plays and keeps the last volume, playing nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public interface Sound extends com.badlogic.gdx.utils.Disposable {
    long play();
    long play(float volume, float pitch, float pan);


    class Clip implements Sound {
        public final FileHandle file;
        public int plays;
        public float lastVolume, lastPitch;

        public Clip(FileHandle file) { this.file = file; }
        @Override public long play() { return play(1, 1, 0); }
        @Override public long play(float volume, float pitch, float pan) {
            lastVolume = volume;
            lastPitch = pitch;
            return plays++;
        }
        @Override public void dispose() {}
    }
}
