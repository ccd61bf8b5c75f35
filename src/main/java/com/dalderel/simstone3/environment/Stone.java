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
        StoneDefinition stoneDef = new StoneDefinition(Gdx.e.b(
                "gfx/stones/" + stoneId + ".json"));
        //load body
        BodyDef bodyDef = new BodyDef();
        // The saved position is used only when all three keys exist; any missing key falls back to
        // the default spot.
        if (this.context.getGame().getPreferences() != null &&
                this.context.getGame().getPreferences().b("lastStoneX") &&
                this.context.getGame().getPreferences().b("lastStoneY") &&
                this.context.getGame().getPreferences().b("lastStoneAngle")) {
            //restore from last known position
            bodyDef.b.a(
                    this.context.getGame().getPreferences().f("lastStoneX") / 100.0f,
                    this.context.getGame().getPreferences().f("lastStoneY") / 100.0f);
            // The angle is read back as stored, with no conversion.
            bodyDef.c =
                    this.context.getGame().getPreferences().f("lastStoneAngle");
        } else {
        	//reset to default
        	bodyDef.b.a(5.4f, 11.52f);
        }
        bodyDef.a = BodyDef.BodyType.DynamicBody;
        //setup fixture def
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.d = 1.0f; 
        fixtureDef.b = 0.9f;
        fixtureDef.c = 0.1f;
        // A negative group index keeps fixtures of this group from colliding with each other.
        fixtureDef.f.c = -1;
        this.setBody(this.context.getWorld().a(bodyDef));
        this.setTexture(this.context.getGame().getAssets().a("gfx/stones/" + stoneId +
                ".png", Texture.class));
        //create stone fixtures
        stoneDef.attachFixture(this.getBody(), "stone", fixtureDef, 2.56f);
        this.k(200.0f);
        this.getImage().a(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	Gdx.a.a("click", "stone clicked");
                return true;
            }
        });
        this.updateTint();
    }

    /**
     * Updates the tint color for the stone
     */
    public void updateTint() {
        this.tint.a(this.context.getTint());
        // Each channel is raised by 0.1 and clamped at 1, so the stone stays a touch brighter than
        // the scene.
        this.tint.I = MathUtils.a(this.tint.I + 0.1f, 0.0f, 1.0f);
        this.tint.J = MathUtils.a(this.tint.J + 0.1f, 0.0f, 1.0f);
        this.tint.K = MathUtils.a(this.tint.K + 0.1f, 0.0f, 1.0f);
        this.getImage().a(this.tint);
    }
    
}
