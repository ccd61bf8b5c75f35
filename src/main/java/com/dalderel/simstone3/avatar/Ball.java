/*
 * Creates a ball cosmetic as a dynamic circular Box2D body. Its physical values come from the
 * object that `ShopCatalog.balls.a(itemNumber)` returns. When `inGame` is true it also gets a
 * texture region and a drawing size. A caller that passes false gets a body with no texture set,
 * only physics.
 */
package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class Ball extends Cosmetic {

	private float radius;

	/**
	 * Defaults `inGame` to true, so the ball is textured.
	 */
	public Ball(GameStage stage, int itemNumber) {
		this(stage, itemNumber, true);
	}

	public Ball(GameStage stage, int itemNumber, boolean inGame) {
		setItemNumber(itemNumber);
		setPartName("balls");

		BodyDef b2BodyDef = new BodyDef();

		b2BodyDef.type = BodyDef.BodyType.DynamicBody;
		FixtureDef groundFixtureDef = new FixtureDef();

		// The entry's density, scale and rate values become the fixture's density, friction and
		// restitution, in that order.
		groundFixtureDef.density = ShopCatalog.balls.a(itemNumber).getDensity();
		groundFixtureDef.friction = ShopCatalog.balls.a(itemNumber).getScale();
		groundFixtureDef.restitution = ShopCatalog.balls.a(itemNumber).getRate();

		final CircleShape ballFixture = new CircleShape();

		// The radius is speed / 10, so a speed of 5 gives a radius of 0.5. The field keeps the
		// same value for `getRadius`.
		ballFixture.setRadius(ShopCatalog.balls.a(itemNumber).getSpeed() / 10.0f);
		this.radius = ShopCatalog.balls.a(itemNumber).getSpeed() / 10.0f;
		groundFixtureDef.shape = ballFixture;
		setBody(stage.getWorld().createBody(b2BodyDef));
		getBody().createFixture(groundFixtureDef);
		ballFixture.dispose();

		// Texture and size for drawing
		if (inGame) {
			// The item number's decimal string, for example "3" for item 3, is the key given to
			// the balls atlas.
			TextureRegion region = stage.getGame().getAssetManager().a("shop/balls.pack", TextureAtlas.class).a(itemNumber + "");
			setRegion(region);
			// Speed / 5 is twice the radius, so the drawn square spans the circle's diameter. A
			// speed of 5 gives a 1 by 1 square.
			setSize(ShopCatalog.balls.a(itemNumber).getSpeed() / 5.0f, ShopCatalog.balls.a(itemNumber).getSpeed() / 5.0f);
		}
	}

	public float getRadius() {
		return radius;
	}

}
