/*
 * A non-touchable group that wraps one texture image and draws its children additively, then
 * restores the batch's previous blend function. The caller drives it through update(alpha), which
 * derives two values for the group from alpha. A pulsing body also spins and warms its colour as
 * alpha grows, while a steady body spins more slowly and fades.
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

/**
 * Sky body actor drawn with additive blending
 */
public class CelestialBody extends Group {
    
    private int srcBlend;
    private int dstBlend;
    private GameStage context;
    private boolean pulsing;
    private Image image;

    public CelestialBody(GameStage context, String texturePath, boolean pulsing) {
    	super();
        this.context = context;
        this.a(Touchable.disabled);
        this.pulsing = pulsing;
        this.image = new Image(context.getGame().getAssets().a(texturePath, Texture.class));
        this.image.a(-357.0f, -358.0f);
        this.image.d(357.0f, 358.0f);
        this.image.h(0.03f);
        this.c(this.image);
    }
    
    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // The blend factors are saved first so the restore at the end puts back whatever the batch
        // was using, not a fixed default; without it every actor drawn after this one would also
        // be additive.
        this.srcBlend = batch.getBlendSrcFunc();
        this.dstBlend = batch.getBlendDstFunc();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, parentAlpha);
        batch.setBlendFunction(this.srcBlend, this.dstBlend);
    }
    
    public void update(float alpha) {
        // With alpha 0 the two values are 10.8 and 9.6; with alpha 1 they are 10.8 - 6.48 = 4.32
        // and (960 + 960) / 100 = 19.2.
        this.a(10.8f - ((0.6f * alpha) * 1080.0f / 100.0f), (960.0f + ((1920.0f * alpha) / 2.0f)) / 100.0f);
        if (this.pulsing) {
            this.h(1.0f + alpha);
            this.setRotation(180.0f * alpha);
            // Red, green and blue all rise with alpha, but blue is capped at 0.3; at alpha 0.5 the
            // colour is (0.75, 0.5, 0.25).
            this.image.setColor(MathUtils.clamp((alpha * 0.5f) + 0.5f, 0.0f, 1.0f),
                    MathUtils.clamp((alpha * 0.4f) + 0.3f, 0.0f, 1.0f),
                    MathUtils.clamp(alpha / 2.0f, 0.0f, 0.3f), 1.0f);
        } else {
            this.setRotation(90.0f * alpha);
            // Only the image's alpha changes here: 0.3 at alpha 0, and full from alpha 0.7 up.
            this.image.setColor(1.0f, 1.0f, 1.0f, MathUtils.clamp(alpha + 0.3f, 0.0f, 1.0f));
        }
    }
}
