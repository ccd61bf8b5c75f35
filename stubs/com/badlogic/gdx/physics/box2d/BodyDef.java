// Stand-in for libGDX: Box2D body definition.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType { StaticBody, KinematicBody, DynamicBody }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2();
    public float angle;

    /**
     * Only type, position and angle carry over into jbox2d.
     */
    org.jbox2d.dynamics.BodyDef toJbox2d() {
        org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
        def.type = org.jbox2d.dynamics.BodyType.values()[type.ordinal()];
        def.position.set(position.x, position.y);
        def.angle = angle;
        return def;
    }
}
