// Stand-in for libGDX: Box2D world, handed on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class World implements com.badlogic.gdx.utils.Disposable {
    private final org.jbox2d.dynamics.World world;

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
    }

    public Body createBody(BodyDef def) { return new Body(this, world.createBody(def.toJbox2d())); }
    public void destroyBody(Body body) { world.destroyBody(body.body); }
    public void step(float timeStep, int velocityIterations, int positionIterations) { world.step(timeStep, velocityIterations, positionIterations); }
    public void setGravity(Vector2 gravity) { world.setGravity(new Vec2(gravity.x, gravity.y)); }
    /**
     * Returns nothing here, while libGDX's createJoint returns the created Joint.
     */
    public void createJoint(com.badlogic.gdx.physics.box2d.joints.WeldJointDef def) {
        org.jbox2d.dynamics.joints.WeldJointDef d = new org.jbox2d.dynamics.joints.WeldJointDef();
        d.initialize(def.bodyA.body, def.bodyB.body, new Vec2(def.anchor.x, def.anchor.y));
        world.createJoint(d);
    }

    /** jbox2d holds no native memory: the bodies go with the garbage collector. */
    public void dispose() {}
}
