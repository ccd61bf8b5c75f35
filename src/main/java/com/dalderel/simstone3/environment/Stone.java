/*
 * Builds a dynamic Box2D body for a stone from its id. The body starts where saved preferences
 * last left it, or at a fixed start point. Fixtures come from the stone's JSON definition, and the
 * stone's texture is shown. The image answers touches by logging them. updateTint lightens the
 * stage tint for the stone's image and must be called again whenever the stage tint changes.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.loader.StoneDefinition;
import com.dalderel.simstone3.weather.PhysicsActor;

/**
 * Physics-driven stone actor
 */
public class Stone extends PhysicsActor {

    private Color tint; //the current tint color for the stone
    private GameStage context; //game screen context
    
    public Stone(int stoneId, GameStage context) {
        this.tint = new Color();

        this.context = context;
        //get stone (define json)
        StoneDefinition stoneDef = new StoneDefinition(Gdx.files.internal(
                "gfx/stones/" + stoneId + ".json"));
        //load body
        BodyDef bodyDef = new BodyDef();
        // All three keys must be present to restore; if any one is missing the default start is
        // used and the angle stays at the BodyDef default of 0.
        if (this.context.getGame().getPreferences() != null &&
                this.context.getGame().getPreferences().contains("lastStoneX") &&
                this.context.getGame().getPreferences().contains("lastStoneY") &&
                this.context.getGame().getPreferences().contains("lastStoneAngle")) {
            //restore from last known position
            bodyDef.position.set(
                    this.context.getGame().getPreferences().getFloat("lastStoneX") / 100.0f,
                    this.context.getGame().getPreferences().getFloat("lastStoneY") / 100.0f);
            // The angle is used as stored, with no scaling.
            bodyDef.angle =
                    this.context.getGame().getPreferences().getFloat("lastStoneAngle");
        } else {
        	//reset to default
        	bodyDef.position.set(5.4f, 11.52f);
        }
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        //setup fixture def
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1.0f; 
        fixtureDef.friction = 0.9f;
        // Low restitution and high friction let the stone settle with little bounce.
        fixtureDef.restitution = 0.1f;
        // In Box2D a negative group index keeps fixtures of this group from colliding with each
        // other.
        fixtureDef.filter.groupIndex = -1;
        // The body must exist before the fixtures are attached to it below.
        this.setBody(this.context.getWorld().createBody(bodyDef));
        this.setTexture(this.context.getGame().getAssets().a("gfx/stones/" + stoneId +
                ".png", Texture.class));
        //create stone fixtures
        stoneDef.attachFixture(this.getBody(), "stone", fixtureDef, 2.56f);
        this.setPixelsPerUnit(200.0f);
        this.getImage().a(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	Gdx.app.log("click", "stone clicked");
                // Returning true claims the touch, so this listener also gets the matching
                // touch-up and drag events.
                return true;
            }
        });
        this.updateTint();
    }

    /**
     * Updates the tint color for the stone
     */
    public void updateTint() {
        this.tint.set(this.context.getTint());
        // Each channel rises by 0.1 and stops at 1, so (0.95, 0.5, 0.2) becomes (1.0, 0.6, 0.3).
        this.tint.r = MathUtils.clamp(this.tint.r + 0.1f, 0.0f, 1.0f);
        this.tint.g = MathUtils.clamp(this.tint.g + 0.1f, 0.0f, 1.0f);
        this.tint.b = MathUtils.clamp(this.tint.b + 0.1f, 0.0f, 1.0f);
        this.getImage().setColor(this.tint);
    }
    
}
