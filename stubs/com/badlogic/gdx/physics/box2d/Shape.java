// Stand-in for libGDX: Box2D shape, handed on to jbox2d (a fixture copies it, so it may be disposed right after).
package com.badlogic.gdx.physics.box2d;

public abstract class Shape implements com.badlogic.gdx.utils.Disposable {
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) { this.shape = shape; }

    public void dispose() {}

}
