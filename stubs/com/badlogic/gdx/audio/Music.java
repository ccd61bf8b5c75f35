// Stand-in for libGDX: Music; the Track implementation keeps its state and plays nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public interface Music extends com.badlogic.gdx.utils.Disposable {
    void play();
    void stop();
    boolean isPlaying();
    void setLooping(boolean looping);
    void setVolume(float volume);
    float getVolume();


    class Track implements Music {
        public final FileHandle file;
        private boolean playing, looping;
        private float volume = 1;

        public Track(FileHandle file) { this.file = file; }
        @Override public void play() { playing = true; }
        @Override public void stop() { playing = false; }
        /**
         * Stays true after play() until stop or dispose, even unlooped, since no audio ever ends.
         */
        @Override public boolean isPlaying() { return playing; }
        @Override public void setLooping(boolean looping) { this.looping = looping; }
        @Override public void setVolume(float volume) { this.volume = volume; }
        @Override public float getVolume() { return volume; }
        @Override public void dispose() { playing = false; }
    }
}
