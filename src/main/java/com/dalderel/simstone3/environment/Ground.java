/*
 * Holds four non-touchable terrain images without being an actor itself: a back layer, a front
 * layer and a snow version of each, which the caller gets through getLayer. update copies the
 * stage tint, darkens it and paints the ground layers with it. It then shows or hides the snow
 * layers according to the weather's snow level. Showing snow inserts each snow layer into its
 * ground layer's parent, so the ground layers must already have a parent whenever snow is 50 or
 * more.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.stage.GameStage;

/**
 * Layered background terrain with snow overlay support (back + front layers).
 */
public class Ground {
    
    private Color tint;
    private GameStage context;
    private Image backLayer;
    private Image frontLayer;
    private Image backSnowLayer;
    private Image frontSnowLayer;
    
    public Ground(GameStage context) {
        this.tint = new Color();
        this.context = context;
        this.backLayer = new Image(context.getGame().getAssets().a("gfx/ground/ground-back.png", Texture.class));
        this.backLayer.h(0.01F);
        // The back and back-snow layers share this y so the snow lines up with the ground it
        // covers.
        this.backLayer.setY(4.37f);
        this.frontLayer = new Image(context.getGame().getAssets().a("gfx/ground/ground-front.png", Texture.class));
        this.frontLayer.h(0.01F);
        this.backSnowLayer = new Image(context.getGame().getAssets().a("gfx/ground/ground-back-snow.png", Texture.class));
        this.backSnowLayer.h(0.02F);
        this.backSnowLayer.setY(4.37f);
        this.frontSnowLayer = new Image(context.getGame().getAssets().a("gfx/ground/ground-front-snow.png", Texture.class));
        this.frontSnowLayer.h(0.02F);
        this.backLayer.a(Touchable.disabled);
        this.frontLayer.a(Touchable.disabled);
        this.backSnowLayer.a(Touchable.disabled);
        this.frontSnowLayer.a(Touchable.disabled);
        // The first update runs here, so the layers start with the current tint.
        this.update();
    }
    
    public Actor getLayer(int index) {
        // Index 1 is the back ground, 2 the front ground, 3 the back snow and 4 the front snow;
        // any other index gives null.
        return index == 1 ? this.backLayer : (index == 2 ? this.frontLayer : (index == 3 ? this.backSnowLayer : (index == 4 ? this.frontSnowLayer : null)));
    }
    
    public void update() {
        this.tint.set(context.getTint());
        // Each channel drops by 0.1 and stops at 0, so (0.8, 0.6, 0.05) becomes (0.7, 0.5, 0.0).
        this.tint.r = MathUtils.clamp(this.tint.r - 0.1f, 0.0f, 1.0f);
        this.tint.g = MathUtils.clamp(this.tint.g - 0.1f, 0.0f, 1.0f);
        this.tint.b = MathUtils.clamp(this.tint.b - 0.1f, 0.0f, 1.0f);
        this.backLayer.setColor(this.tint);
        this.frontLayer.setColor(this.tint);
        // Below a snow level of 50 the snow layers are taken off the stage once; at 50 or more
        // they are put back, each just above its ground layer, and tinted.
        if (context.getGame().getWeather().getSnow() < 50.0f) {
            // Only the back snow layer is checked, since both snow layers are added and removed
            // together.
            if (this.backSnowLayer.hasParent()) {
                this.backSnowLayer.remove();
                this.frontSnowLayer.remove();
            }
        } else {
            if (!this.backSnowLayer.hasParent()) {
                this.backLayer.getParent().addActorAfter(this.backLayer, this.backSnowLayer);
                this.frontLayer.getParent().addActorAfter(this.frontLayer, this.frontSnowLayer);
            }
            // The snow layers take the tint only while shown; hidden ones keep their last colour
            // until snow returns.
            this.backSnowLayer.setColor(this.tint);
            this.frontSnowLayer.setColor(this.tint);
        }
    }
    
}
