// Stand-in for libGDX: Box2D body on jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body body;
    private final World world;
    private final Array<Fixture> fixtures = new Array<>();
    private final Vector2 position = new Vector2();

    Body(World world, org.jbox2d.dynamics.Body body) {
        this.world = world;
        this.body = body;
    }

    public World getWorld() { return world; }

    public Fixture createFixture(FixtureDef def) {
        Fixture fixture = new Fixture(body.createFixture(def.toJbox2d()));
        fixtures.add(fixture);
        return fixture;
    }


    public Array<Fixture> getFixtureList() { return fixtures; }

    /** The position, a vector of this body refreshed on each call. */
    public Vector2 getPosition() {
        Vec2 p = body.getPosition();
        position.set(p.x, p.y);
        return position;
    }
    public float getAngle() { return body.getAngle(); }

    public void setTransform(float x, float y, float angle) { body.setTransform(new Vec2(x, y), angle); }
    public void setLinearVelocity(float vx, float vy) { body.setLinearVelocity(new Vec2(vx, vy)); }

    public void applyForceToCenter(float forceX, float forceY, boolean wake) {
        if (wake || body.isAwake()) body.applyForceToCenter(new Vec2(forceX, forceY));
    }

    public void setActive(boolean active) { body.setActive(active); }
    public boolean isActive() { return body.isActive(); }
}
