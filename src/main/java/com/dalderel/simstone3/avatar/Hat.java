/*
 * Creates a hat cosmetic the same way as `Eyes`, using the hats catalog, the hats atlas and 80
 * pixels per unit. `size` uses the same 0.4 factor as the box shape. The hat shares group index -1
 * with eyes, so the two never collide.
 */
package com.dalderel.simstone3.avatar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class Hat extends Cosmetic {

	private float size;

	public Hat(GameStage stage, int itemNumber, boolean inGame) {

		setItemNumber(itemNumber);
		setPartName("hats");

		BodyDef b2BodyDef = new BodyDef();

		b2BodyDef.type = BodyDef.BodyType.DynamicBody;

		FixtureDef hatsFixtureDef = new FixtureDef();

		hatsFixtureDef.density = ShopCatalog.hats.a(itemNumber).getDensity();
		hatsFixtureDef.friction = ShopCatalog.hats.a(itemNumber).getScale();
		hatsFixtureDef.restitution = ShopCatalog.hats.a(itemNumber).getRate();
		// Negative group -1: hats never collide with any other fixture in group -1, including
		// eyes.
		hatsFixtureDef.filter.groupIndex = -1;
		final PolygonShape hatsShape = new PolygonShape();

		// With `scaleX` 100 the half width is 0.4, so the box is 0.8 wide.
		hatsShape.setAsBox(ShopCatalog.hats.a(itemNumber).getScaleX()*0.4f / 100.0f, ShopCatalog.hats.a(itemNumber).getScaleY()*0.4f / 100.0f);
		// Worked example with both scales at 100: 100 * 0.4 / 100 = 0.4, 100 * 0.4 = 40, 40 * 0.4
		// = 16, and 16 / 100 = 0.16.
		this.size = ShopCatalog.hats.a(itemNumber).getScaleY()*(ShopCatalog.hats.a(itemNumber).getScaleX()*0.4f / 100.0f)*0.4f / 100.0f;
		hatsFixtureDef.shape = hatsShape;

		setBody(stage.getWorld().createBody(b2BodyDef));
		getBody().createFixture(hatsFixtureDef);
		hatsShape.dispose();

		if (inGame) {
			final TextureRegion region = stage.getGame().getAssetManager().a("shop/hats.pack", TextureAtlas.class).a(itemNumber + "");
			setRegion(region);
			setPixelsPerUnit(80);
		}
	}

	public float getSize() {
		return size;
	}
}
