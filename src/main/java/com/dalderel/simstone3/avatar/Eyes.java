package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.shop.model.ShopCatalog;

/**
 * Eyes cosmetic built from the ShopCatalog eyes entry for itemNumber.
 */
public class Eyes extends Cosmetic {

	private float size;

	public Eyes(GameStage stage, int itemNumber, boolean inGame) {

		setItemNumber(itemNumber);
		setPartName("eyes");

		BodyDef b2BodyDef = new BodyDef();

		b2BodyDef.a = BodyDef.BodyType.DynamicBody;



		FixtureDef eyesFixtureDef = new FixtureDef();

		eyesFixtureDef.d = ShopCatalog.eyes.a(itemNumber).e();
		eyesFixtureDef.b = ShopCatalog.eyes.a(itemNumber).f();
		eyesFixtureDef.c = ShopCatalog.eyes.a(itemNumber).g();
		// Hat sets this to the same -1.
		eyesFixtureDef.f.c = -1;
		final PolygonShape eyesShape = new PolygonShape();

		eyesShape.a(ShopCatalog.eyes.a(itemNumber).a()*0.4f / 100.0f, ShopCatalog.eyes.a(itemNumber).b()*0.4f / 100.0f);
		// Uses 0.3 factors while the shape uses 0.4. With a() = 100 and b() = 50: 50 * (100 * 0.3
		// / 100) * 0.3 / 100 = 0.045.
		this.size = ShopCatalog.eyes.a(itemNumber).b()*(ShopCatalog.eyes.a(itemNumber).a()*0.3f / 100.0f)*0.3f / 100.0f;
		eyesFixtureDef.a = eyesShape;

		a(stage.q().a(b2BodyDef));
		U().a(eyesFixtureDef);
		eyesShape.c();

		// The texture is looked up by item number as a string, so the atlas needs a region named
		// like "3".
		if (inGame) {
			TextureRegion region = stage.r().h().a("shop/eyes.pack", TextureAtlas.class).a( itemNumber + "");
			a(region);
			k(140);
		}
	}

	public float getSize() {
		return size;
	}

}
