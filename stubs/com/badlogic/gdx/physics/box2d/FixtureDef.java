// Stand-in for libGDX: Box2D fixture definition.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution;
    public float density;
    public final Filter filter = new Filter();

    org.jbox2d.dynamics.FixtureDef toJbox2d() {
        org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
        def.shape = shape.shape;
        def.friction = friction;
        def.restitution = restitution;
        def.density = density;
        // Only the group index is copied, so category and mask bits keep jbox2d defaults.
        def.filter.groupIndex = filter.groupIndex;
        return def;
    }
}
