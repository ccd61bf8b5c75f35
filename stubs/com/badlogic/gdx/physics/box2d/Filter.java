// Stand-in for libGDX: Box2D collision filter; groupIndex and c are one value (whichever was changed counts).
package com.badlogic.gdx.physics.box2d;

public class Filter {
    public short groupIndex, c; // c = groupIndex

    /** The group index as set under either name, relative to the value both started from. */
    short group(short previous) { return groupIndex != previous ? groupIndex : c; }
}
