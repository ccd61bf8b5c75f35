// Stand-in for libGDX: Box2D collision filter (the group index the project sets).
package com.badlogic.gdx.physics.box2d;

public class Filter {
    public short groupIndex;
}
