// Stand-in for libGDX: BitmapFontLoader, only its parameter class is used (AssetManager applies the filters).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class BitmapFontLoader {
    public static class BitmapFontParameter {
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest, magFilter = Texture.TextureFilter.Nearest;
    }
}
