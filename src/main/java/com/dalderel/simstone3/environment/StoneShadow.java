package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.stage.GameStage;

/**
 * Renders the shadow for the stones
 */
public class StoneShadow extends Group {
    
    private GameStage context;
    private Image shadowImage;
    
    public StoneShadow(GameStage context) {
    	super();
        this.context = context;
        this.a(Touchable.disabled);
        this.shadowImage = new Image(
        		context.getGame().getAssets().a("gfx/stone-shadow.png", Texture.class));
        this.shadowImage.a(-90.0f, -33.0f);
        this.shadowImage.d(90.0f, 33.0f);
        this.shadowImage.h(0.03F);
        this.c(this.shadowImage);
        this.a(0.0F, 4.4f);
    }

    @Override
    public void act(float delta) {
        // The shadow follows the stone's x; the stone, like this stage, is in world units.
        this.setX(this.context.getBackgroundLayer().getX());
        super.act(delta);
    }
    
    public void updateShadow(float lightIntensityX, float lightIntensityY) {        
        // Width uses the stronger light axis times 0.7, clamped to 0.1..1, so the shadow never
        // shrinks to nothing.
        this.shadowImage.setScaleX(MathUtils.clamp(Math.max(lightIntensityX * 0.7f,
                lightIntensityY * 0.7f), 0.1f, 1.0f) * 0.03f);
        // How far the stone has risen over the 1000 pixels above 530, its y in pixels being 100 a
        // unit: 0 at 530, 1 at 1530.
        float lift = (this.context.getBackgroundLayer().getY() * 100.0f - 530.0f) / 1000.0f;
        // Height falls as the stone rises, clamped so it stays between 0.03 and -0.02.
        this.shadowImage.setScaleY(0.03f - MathUtils.clamp(lift * 0.05f, 0.0f, 0.05f));
        // Alpha is clamped to 0..0.7; at stone y 530 pixels the shadow is at its 0.7 maximum.
        this.shadowImage.setColor(this.shadowImage.getColor().r,
                this.shadowImage.getColor().g,
                this.shadowImage.getColor().b,
                MathUtils.clamp(1.0f - lift, 0.0f, 0.7f));
    }
}
