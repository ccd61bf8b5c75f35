// Stand-in for libGDX: a plain replacement written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled, childrenOnly;
}
