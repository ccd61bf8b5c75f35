// Stand-in for libGDX: weld joint definition (two bodies held together at a world anchor), handed on to jbox2d by World.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class WeldJointDef {
    public Body bodyA, bodyB;
    public Vector2 anchor;

    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.anchor = new Vector2(anchor.x, anchor.y);
    }
}
