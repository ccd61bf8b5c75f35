package com.dalderel.simstone3.special;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalderel.simstone3.stage.GameStage;

/**
 * A round item using region 3 of the shared atlas.
 */
public class Ball extends SpecialItem {

    private final GameStage world;

    public Ball(GameStage world, int itemNumber) {
        super(itemNumber);
        this.world = world;
        this.H();

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef ballFixtureDef = new FixtureDef();
        ballFixtureDef.d = 1;
        ballFixtureDef.b = 0.8f;
        ballFixtureDef.c = 0.2f;

        CircleShape circleShape = new CircleShape();
        // Circle radius in world units; density, friction and restitution match the other special
        // items.
        circleShape.setRadius(0.85333335f);
        ballFixtureDef.shape = circleShape;
        this.setBody(world.getWorld().createBody(ballBodyDef));
        this.getBody().createFixture(ballFixtureDef);
        circleShape.c();

        world.getGame().getAssetManager().b("shop/special.pack", TextureAtlas.class);
        world.getGame().getAssetManager().d("shop/special.pack");

        this.setRegion(world.getGame().getAssetManager().a("shop/special.pack", TextureAtlas.class).a("3"));
        this.k(130f);

        this.g(0, 20);

        this.setPower(1f);

    }
}
