/*
 * Ball special item: a dynamic Box2D circle with density 1, friction 0.8 and a little bounce,
 * drawn with a sprite from the special atlas at 130 pixels per unit and given power 1. The atlas
 * is loaded synchronously, so the constructor blocks until the pack is ready.
 */
package com.dalderel.simstone3.special;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalderel.simstone3.stage.GameStage;

public class Ball extends SpecialItem {

    private final GameStage world;

    public Ball(GameStage world, int itemNumber) {
        super(itemNumber);
        this.world = world;
        this.clearView();

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef ballFixtureDef = new FixtureDef();
        ballFixtureDef.density = 1;
        ballFixtureDef.friction = 0.8f;
        ballFixtureDef.restitution = 0.2f;

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(0.85333335f);
        ballFixtureDef.shape = circleShape;
        this.setBody(world.getWorld().createBody(ballBodyDef));
        this.getBody().createFixture(ballFixtureDef);
        // The shape can be disposed right after createFixture because Box2D copies it into the
        // fixture.
        circleShape.dispose();

        world.getGame().getAssetManager().load("shop/special.pack", TextureAtlas.class);
        // finishLoadingAsset blocks until the pack is ready, so the atlas can be read on the next
        // line.
        world.getGame().getAssetManager().finishLoadingAsset("shop/special.pack");

        this.setRegion(world.getGame().getAssetManager().a("shop/special.pack", TextureAtlas.class).a("3"));
        this.setPixelsPerUnit(130f);

        this.setViewOffset(0, 20);

        this.setPower(1f);

    }
}
