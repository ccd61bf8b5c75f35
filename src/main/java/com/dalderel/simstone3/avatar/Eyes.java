/*
 * Creates an eyes cosmetic as a dynamic Box2D box. Its density, friction, restitution and box
 * extents come from `ShopCatalog.eyes.a(itemNumber)`. It stores a derived `size` value. When
 * `inGame` is true it is textured from the eyes atlas at 140 pixels per unit.
 */
package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class Eyes extends Cosmetic {

	private float size;

	public Eyes(GameStage stage, int itemNumber, boolean inGame) {

		setItemNumber(itemNumber);
		setPartName("eyes");

		BodyDef b2BodyDef = new BodyDef();

		b2BodyDef.type = BodyDef.BodyType.DynamicBody;



		FixtureDef eyesFixtureDef = new FixtureDef();

		eyesFixtureDef.density = ShopCatalog.eyes.a(itemNumber).getDensity();
		eyesFixtureDef.friction = ShopCatalog.eyes.a(itemNumber).getScale();
		eyesFixtureDef.restitution = ShopCatalog.eyes.a(itemNumber).getRate();
		// In Box2D, fixtures that share the same negative group index never collide with each
		// other. Eyes and hats both use -1, so they pass through one another.
		eyesFixtureDef.filter.groupIndex = -1;
		final PolygonShape eyesShape = new PolygonShape();

		// The half extents are scale * 0.4 / 100, so a `scaleX` of 100 gives a half width of 0.4,
		// or a full width of 0.8.
		eyesShape.setAsBox(ShopCatalog.eyes.a(itemNumber).getScaleX()*0.4f / 100.0f, ShopCatalog.eyes.a(itemNumber).getScaleY()*0.4f / 100.0f);
		// Uses a factor of 0.3 rather than the 0.4 used for the shape. With `scaleX` and `scaleY`
		// both 100: 100 * 0.3 / 100 = 0.3, 100 * 0.3 = 30, 30 * 0.3 = 9, and 9 / 100 = 0.09.
		this.size = ShopCatalog.eyes.a(itemNumber).getScaleY()*(ShopCatalog.eyes.a(itemNumber).getScaleX()*0.3f / 100.0f)*0.3f / 100.0f;
		eyesFixtureDef.shape = eyesShape;

		setBody(stage.getWorld().createBody(b2BodyDef));
		getBody().createFixture(eyesFixtureDef);
		eyesShape.dispose();

		if (inGame) {
			TextureRegion region = stage.getGame().getAssetManager().a("shop/eyes.pack", TextureAtlas.class).a( itemNumber + "");
			setRegion(region);
			// 140 pixels per unit, compared with 80 for hats.
			setPixelsPerUnit(140);
		}
	}

	public float getSize() {
		return size;
	}

}
