/*
 * Fires lightning strikes from a small pool of bolts whenever the weather's thunder amount is
 * above zero, on a timer that shortens as the amount grows. Each bolt fades in and out, waits a
 * few seconds and plays one of two thunder sounds. It then returns itself to the pool through
 * freeBolt, whose reset runs again before the bolt's next strike. The bolt's glow image is drawn
 * additively and restores the batch's blend function afterwards, so the bolt image and later
 * actors draw normally.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.dalderel.simstone3.stage.GameStage;

/**
 * Handles lightning strikes
 */
public class Thunder extends Group implements Disposable {

    private float strikeTimer;
    private GameStage context;
    private Pool<ThunderBolt> boltPool;
    
    public Thunder(GameStage context) {
    	super();
        // The first strike can come no sooner than 10 seconds of acting.
        this.strikeTimer = 10.0f;
        this.context = context;
        this.a(Touchable.disabled);
        this.boltPool = new Pool<ThunderBolt>() {
            @Override
            protected ThunderBolt newObject() {
                return new ThunderBolt();
            }
        };
        for (int i = 0; i < 2; i++) {
            // Two bolts are made up front; the pool builds more through newObject if strikes
            // overlap.
            this.boltPool.free(new ThunderBolt());
        }
    }
    
    private void strike() {
        ThunderBolt bolt = this.boltPool.obtain();
        // reset is called explicitly because bolts new from newObject have never been reset.
        bolt.reset();
        bolt.flash();
        c(bolt);
    }
    
    // strikes more often the stronger the thunderstorm is
    @Override
    public void act(float delta) {
        this.strikeTimer -= delta;
        // While there is no thunder the timer keeps running below zero, so a strike follows right
        // away once thunder returns.
        if (this.strikeTimer <= 0.0f && this.context.getGame().getWeather().getThunderAmount() > 0.0f) {
            this.strike();
            // MathUtils.random(20) is a whole number from 0 to 20, so an amount of 80 waits 20 to
            // 40 seconds and an amount of 100 waits 0 to 20.
            this.strikeTimer = MathUtils.random(20) + (100.0f - this.context.getGame().getWeather().getThunderAmount());
        }
        super.act(delta);
    }

    /**
     * Returns a ThunderBolt to the pool
     */
    public void freeBolt(ThunderBolt thunderBolt) {
        // The libGDX pool calls reset on the bolt as it frees it.
        this.boltPool.free(thunderBolt);
    }
    
    @Override
    public void dispose() {
        // The bolts hold nothing of their own to dispose: their sounds and textures are the asset
        // manager's, which disposes them when the game disposes it.
        this.boltPool.clear();
        this.context = null;
    }
    
    /**
     * Pooled thunder bolt object
     */
    private class ThunderBolt extends Group implements Pool.Poolable {

        private final Sound soundA;
        private final Sound soundB;

        private Image boltImage;
        
        private final Image glowImage;
        private final Action removeAction;
        private final Action soundAction;

        public ThunderBolt() {
            super();
            // Both sounds come from the asset manager and are shared by every bolt.
            this.soundA = Thunder.this.context.getGame().getAssets().a("sound/thunder_1.ogg", Sound.class);
            this.soundB = Thunder.this.context.getGame().getAssets().a("sound/thunder_2.ogg", Sound.class);
            this.boltImage = new Image(Thunder.this.context.getGame().getAssets().a("gfx/thunder.png", Texture.class));
            this.boltImage.a(-this.boltImage.p() / 2.0f, -this.boltImage.q());
            this.boltImage.d(this.boltImage.p() / 2.0f, this.boltImage.q());
            this.boltImage.h(0.04f);

            this.glowImage = new Image(Thunder.this.context.getGame().getAssets().a("gfx/thunder_glow.png", Texture.class)) {
                public int srcBlend;
                public int dstBlend;

                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // Saving the factors lets the restore put back whatever blend the batch had,
                    // so the bolt image drawn next is not additive.
                    this.srcBlend = batch.getBlendSrcFunc();
                    this.dstBlend = batch.getBlendDstFunc();
                    batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                    super.draw(batch, parentAlpha);
                    batch.setBlendFunction(this.srcBlend, this.dstBlend);
                }
            };

            this.glowImage.a(-this.glowImage.p() / 2.0f, -this.glowImage.q());
            this.glowImage.d(this.glowImage.p() / 2.0f, this.glowImage.q());
            this.glowImage.h(0.08f);

            this.removeAction = new Action() {
                @Override
                public boolean act(float delta) {
                    // Being last in the flash sequence, this frees the bolt only after its sound
                    // has played.
                    Thunder.this.freeBolt(ThunderBolt.this);
                    return true;
                }
            };

            this.soundAction = new Action() {
                @Override
                public boolean act(float delta) {
                    // Each sound has an even chance and plays at full volume with centred pan, at
                    // a pitch from 0.8 to 1.2.
                    if (MathUtils.random(1, 2) == 1) {
                        ThunderBolt.this.soundA.play(1.0f, MathUtils.random(0.8f, 1.2f), 0.0f);
                    } else {
                        ThunderBolt.this.soundB.play(1.0f, MathUtils.random(0.8f, 1.2f), 0.0f);
                    }
                    return true;
                }
            };

            // The glow is added before the bolt so it is drawn behind it.
            this.c(this.glowImage);
            this.c(this.boltImage);
        }

        public void flash() {
            // The flash itself takes 0.25 s, and the sound follows 2 to 4 s later. The bolt is
            // freed last.
            this.addAction(Actions.sequence(Actions.fadeIn(0.05f),
                    Actions.fadeOut(0.2f),
                    Actions.delay(MathUtils.random(2.0f, 4.0f)), soundAction, this.removeAction));
        }

        @Override
        public void reset() {
            // MathUtils.randomTriangular(9.8f) gives -9.8 to 9.8, most often near 0, and random(2)
            // picks 0, 1 or 2, so the second value is 19.2, 18.2 or 17.2.
            this.a(MathUtils.randomTriangular(9.8f), 19.2f - MathUtils.random(2));
        }
    }
}
