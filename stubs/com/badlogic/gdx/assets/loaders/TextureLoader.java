// Stand-in for libGDX: TextureLoader, only its parameter class is used (AssetManager applies the filters).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
    public static class TextureParameter {
        public boolean genMipMaps;
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest, magFilter = Texture.TextureFilter.Nearest;
    }
}
