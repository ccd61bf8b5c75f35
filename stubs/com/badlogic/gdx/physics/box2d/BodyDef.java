// Stand-in for libGDX: Box2D body definition; each field also has its obfuscated name, read whichever was set.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType { StaticBody, KinematicBody, DynamicBody }

    public BodyType type = BodyType.StaticBody, a = BodyType.StaticBody; // a = type
    public final Vector2 position = new Vector2(), b = position; // b = position
    public float c; // angle

    org.jbox2d.dynamics.BodyDef toJbox2d() {
        org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
        def.type = org.jbox2d.dynamics.BodyType.values()[(type != BodyType.StaticBody ? type : a).ordinal()];
        def.position.set(position.x, position.y);
        def.angle = c;
        return def;
    }
}
