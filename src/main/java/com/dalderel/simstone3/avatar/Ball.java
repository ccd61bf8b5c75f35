package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.shop.model.ShopCatalog;

/**
 * Physical ball cosmetic whose physics and draw sizes come from the ShopCatalog balls entry for
 * itemNumber.
 */
public class Ball extends Cosmetic {

	private float radius;

	public Ball(GameStage stage, int itemNumber) {
		this(stage, itemNumber, true);
	}

	/**
	 * With inGame false, only the body is made and no texture or size is set, e.g. for previews.
	 */
	public Ball(GameStage stage, int itemNumber, boolean inGame) {
		setItemNumber(itemNumber);
		setPartName("balls");

		BodyDef b2BodyDef = new BodyDef();

		b2BodyDef.a = BodyDef.BodyType.DynamicBody;
		FixtureDef groundFixtureDef = new FixtureDef();

		groundFixtureDef.d = ShopCatalog.balls.a(itemNumber).e();
		groundFixtureDef.b = ShopCatalog.balls.a(itemNumber).f();
		groundFixtureDef.c = ShopCatalog.balls.a(itemNumber).g();

		final CircleShape ballFixture = new CircleShape();

		ballFixture.a(ShopCatalog.balls.a(itemNumber).a() / 10.0f);
		// The catalog value is divided by 10, so a value of 5 gives a radius of 0.5.
		this.radius = ShopCatalog.balls.a(itemNumber).a() / 10.0f;
		groundFixtureDef.a = ballFixture;
		a(stage.q().a(b2BodyDef));
		U().a(groundFixtureDef);
		ballFixture.c();

		// Texture and size for drawing
		if (inGame) {
			TextureRegion region = stage.r().h().a("shop/balls.pack", TextureAtlas.class).a(itemNumber + "");
			a(region);
			// Dividing by 5 gives twice the radius, so value 5 is drawn 1.0 wide, matching the
			// circle's diameter.
			f(ShopCatalog.balls.a(itemNumber).a() / 5.0f, ShopCatalog.balls.a(itemNumber).a() / 5.0f);
		}
	}

	public float getRadius() {
		return radius;
	}

}
