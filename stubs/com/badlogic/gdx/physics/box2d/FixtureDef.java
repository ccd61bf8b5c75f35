// Stand-in for libGDX: Box2D fixture definition; each field also has its obfuscated name, read whichever was set.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape, a; // a = shape
    public float friction = 0.2f, b = 0.2f; // b = friction
    public float restitution, c; // c = restitution
    public float density, d; // d = density
    public final Filter filter = new Filter(), f = filter; // f = filter

    org.jbox2d.dynamics.FixtureDef toJbox2d() {
        org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
        def.shape = (shape != null ? shape : a).shape;
        def.friction = friction != 0.2f ? friction : b;
        def.restitution = restitution != 0 ? restitution : c;
        def.density = density != 0 ? density : d;
        def.filter.groupIndex = filter.group((short) 0);
        return def;
    }
}
