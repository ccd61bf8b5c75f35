/*
 * Plays short coin-collect sparkle animations at given positions, drawing them with additive
 * blending. emitAt takes a Particle from the pool, centres and randomly rotates it, and adds it to
 * this group. Each Particle, once its animation has finished, removes itself in draw and returns
 * to the pool. The pool's call to reset then restarts the animation for its next use.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.dalderel.simstone3.weather.ActorView;
import com.dalderel.simstone3.weather.AnimationActor;
import com.dalderel.simstone3.stage.GameStage;

public class CoinParticles extends com.badlogic.gdx.scenes.scene2d.Group {
    private final GameStage world;
    private final Pool<Particle> particlePool;
    private int savedSrcBlend, savedDstBlend;

    public CoinParticles(GameStage world) {
        this.world = world;
        particlePool = new Pool<Particle>() {
            @Override
            protected Particle newObject() {
                // Frames advance every 0.033333335 seconds, about 30 per second, through every
                // region of the particle atlas.
                Animation animation = new Animation(0.033333335f, CoinParticles.this.world.getGame().getAssetManager().get("gfx/coincollectparticles.pack", TextureAtlas.class).getRegions());
                AnimationActor particle = new AnimationActor(animation);
                return new Particle(CoinParticles.this.world, particle);
            }
        };

        // Two particles are built ahead of time; newObject builds more whenever the pool is empty
        // at obtain.
        for(int i = 0; i < 2; i++) {
            Animation animation = new Animation(0.033333335f, world.getGame().getAssetManager().get("gfx/coincollectparticles.pack", TextureAtlas.class).getRegions());
            AnimationActor particle = new AnimationActor(animation);
            particlePool.free(new Particle(world, particle));
        }
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        savedSrcBlend = batch.getBlendSrcFunc();
        savedDstBlend = batch.getBlendDstFunc();
        // SRC_ALPHA with ONE adds each particle's colour onto what lies behind it, so overlapping
        // sparkles brighten. The batch's previous blend is saved first and restored afterwards, so
        // later drawing keeps its usual blending.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, parentAlpha);
        batch.setBlendFunction(savedSrcBlend, savedDstBlend);
    }

    public void emitAt(float x, float y) {
        Particle particle = particlePool.obtain();
        particle.setRotation(0f);
        // x and y arrive in units 100 times the world units. Half the particle size is subtracted
        // and the result divided by 100; for x 540 and a width of 100 the particle's x is 4.9.
        particle.setPosition((x - particle.getWidth()/2f)/100f, (y - particle.getHeight()/2f)/100f);
        particle.setRotation(MathUtils.random(360f));
        addActor(particle);
    }

    private class Particle extends ActorView implements Pool.Poolable, Disposable {
        private GameStage world;

        public Particle(GameStage world, AnimationActor actor) {
            super(actor);
            this.world = world;
            // Scale 0.01 matches the division by 100 in emitAt, and the centred origin makes the
            // random rotation turn the particle about its middle.
            setScale(.01f);
            setOrigin(Align.center);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            // The check runs after drawing, so the last frame is still shown before the particle
            // leaves the group and goes back to the pool.
            if(isAnimationFinished()) {
                remove();
                particlePool.free(this);
                Gdx.app.log("particle", "animation end "+particlePool.getFree());
            }
        }

        @Override
        public void dispose() {
            world = null;
        }

        @Override
        public void reset() {
            restartAnimation();
        }
    }
}
