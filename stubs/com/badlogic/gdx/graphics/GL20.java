// Stand-in for libGDX: GL20, only the blend constants used.
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_ONE = 1, GL_SRC_ALPHA = 770, GL_ONE_MINUS_SRC_ALPHA = 771;
}
