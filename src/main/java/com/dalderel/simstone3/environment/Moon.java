/*
 * Draws the moon as a non-touchable group of two images: the moon texture, drawn additively, and a
 * mask image over it drawn with the batch's own blend function. The caller tints the mask with
 * setMaskColor and adjusts it from a cloud level with setMaskScale. Each update fades the moon
 * according to alpha and derives two values for the group from the day percentage.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.stage.GameStage;

public class Moon extends Group {
    
    private int srcBlend;
    private int dstBlend;
    private GameStage context;
    private Image moonImage;
    private Image maskImage;

    public Moon(GameStage context) {
    	super();
        this.context = context;
        this.a(Touchable.disabled);
        this.moonImage = new Image(context.getGame().getAssets().a("gfx/moon.png", Texture.class));
        this.moonImage.a(-217.0f, -217.0f);
        this.moonImage.d(217.0f, 217.0f);
        this.moonImage.h(0.005f);
        this.c(this.moonImage);
        this.maskImage = new Image(context.getGame().getAssets().a("gfx/moon-mask.png", Texture.class));
        this.maskImage.a(-256.0f, -256.0f);
        this.maskImage.d(256.0f, 256.0f);
        this.maskImage.h(0.005f);
        this.c(this.maskImage);
    }
    
    public void setMaskColor(float r, float g, float b) {
        this.maskImage.setColor(r, g, b, 1.0f);
    }
    
    // the moon is drawn additively, the mask with the previous blend function
    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        this.srcBlend = batch.getBlendSrcFunc();
        this.dstBlend = batch.getBlendDstFunc();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Only these two images are drawn, in this order, so any other child added to the group
        // would not show.
        this.moonImage.draw(batch, parentAlpha);
        batch.setBlendFunction(this.srcBlend, this.dstBlend);
        // The mask is drawn after the blend is restored, so it covers the moon normally instead of
        // brightening it.
        this.maskImage.draw(batch, parentAlpha);
    }
    
    public void update(float dayPercent, float alpha) {
        // The moon's alpha works out to 0.5 - alpha held to 0..0.7, so it is 0.5 at alpha 0 and
        // gone from alpha 0.5 up.
        this.moonImage.setColor(this.moonImage.getColor().r, this.moonImage.getColor().g, this.moonImage.getColor().b, MathUtils.clamp(1.0f - (0.5f + alpha), 0.0f, 0.7f));
        // A day percentage of 0 gives 3.6 and 9.6; one of 1 gives 0.36 and 19.2.
        this.a(3.6f - ((0.3f * dayPercent) * 1080.0f / 100.0f), (960.0f + ((1920.0f * dayPercent) / 2.0f)) / 100.0f);
    }
    
    public void setMaskScale(float moonCloudLevel) {
        // A cloud level of 10 gives -226 here and 0.1055 below.
        this.maskImage.a(-256.0f + (3.0f * moonCloudLevel), -256.0f + (3.0f * moonCloudLevel));
        this.maskImage.h((0.55f + moonCloudLevel) / 100.0f);
    }
}
