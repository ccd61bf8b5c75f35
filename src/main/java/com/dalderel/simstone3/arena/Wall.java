/*
 * Builds one immovable Box2D boundary for the play area. The body uses the default static body
 * type and is not stored. Four `Wall` objects, one per `Side`, enclose x from 0 to 10.8 and y from
 * 4.41 to 19.2.
 */
package com.dalderel.simstone3.arena;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Wall {
	public enum Side {
		LEFT, RIGHT, TOP, BOTTOM
	}

	public Wall(Side side, World world) {
		BodyDef b2BodyDef = new BodyDef();
		PolygonShape groundBox = new PolygonShape();
		FixtureDef groundFixtureDef = new FixtureDef();
		groundFixtureDef.density = 0;
		// `setAsBox` takes half extents, so this box is 21.6 by 2 units. Centered at y 3.41, its
		// upper face lies at 4.41.
		if (side == Side.BOTTOM) {
			groundBox.setAsBox(10.8f, 1f);
			b2BodyDef.position.set(new Vector2(5.4f, 3.41f));
		}
		else if (side == Side.TOP) {
			groundBox.setAsBox(10.8f, 1f);
			b2BodyDef.position.set(new Vector2(5.4f, 20.2f));

		}
		else if (side == Side.LEFT) {
			groundBox.setAsBox(1f, 9.6f);
			b2BodyDef.position.set(new Vector2(-1f, 9.6f));
		}
		else if (side == Side.RIGHT) {
			groundBox.setAsBox(1f, 9.6f);
			b2BodyDef.position.set(new Vector2(11.8f, 9.6f));
		}
		groundFixtureDef.shape = groundBox;
		world.createBody(b2BodyDef).createFixture(groundFixtureDef);

		// Box2D copies the shape into the fixture, so the native shape can be freed here.
		groundBox.dispose();

	}

}
