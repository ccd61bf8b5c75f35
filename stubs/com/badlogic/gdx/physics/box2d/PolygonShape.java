// Stand-in for libGDX: Box2D convex polygon shape on jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() { super(new org.jbox2d.collision.shapes.PolygonShape()); }

    private org.jbox2d.collision.shapes.PolygonShape polygon() { return (org.jbox2d.collision.shapes.PolygonShape) shape; }

    public void setAsBox(float halfWidth, float halfHeight) { polygon().setAsBox(halfWidth, halfHeight); }

    public void set(Vector2[] vertices) {
        Vec2[] v = new Vec2[vertices.length];
        for (int i = 0; i < v.length; i++) v[i] = new Vec2(vertices[i].x, vertices[i].y);
        polygon().set(v, v.length);
    }
}
