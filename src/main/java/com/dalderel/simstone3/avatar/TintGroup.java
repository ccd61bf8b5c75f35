/*
 * Tints a group and its direct children to one opaque color.
 */
package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TintGroup extends Group {

    public void setTintAll(float r, float g, float b) {
        // Only direct children are visited, and alpha is forced to 1. A `Cosmetic` child forwards
        // the color to its view.
        for (Actor child : this.getChildren()) {
            child.setColor(r, g, b, 1f);
        }
        super.setColor(r, g, b, 1f);
    }
}
