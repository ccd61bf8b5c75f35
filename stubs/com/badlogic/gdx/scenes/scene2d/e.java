// Stand-in for libGDX: an obfuscated Group subclass (MainMenuScreen's base); behaves as Group.
package com.badlogic.gdx.scenes.scene2d;

public class e extends Group {
}
