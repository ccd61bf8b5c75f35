// Stand-in for libGDX: a ClickListener under an obfuscated name.
package com.badlogic.gdx.scenes.scene2d.b;

public class e extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
}
