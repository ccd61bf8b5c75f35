/*
 * Spawns pooled, non-touchable snow flakes at a rate set by the weather's snow level; each flake
 * drifts down to one of four depths and then goes back to the pool. act counts a timer down and
 * spawns at most one flake per frame once it runs out. A flake returns itself through freeFlake
 * when its move ends. spawnFlake then puts the flake on the group again the next time the pool
 * hands it out.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.Texture;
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
 * Handles snow effects
 */
public class Snow extends Group implements Disposable {

    private float timer;
    private GameStage context;
    private Pool<SnowFlake> flakePool;
    
    public Snow(GameStage context) {
        this.timer = 0.0f;
        this.context = context;
        this.a(Touchable.disabled);
        this.flakePool = new Pool<SnowFlake>() {
            @Override
            protected SnowFlake newObject() {
                return new SnowFlake();
            }
        };
        for (int i = 0; i < 100; i++) {
            // A hundred flakes are made up front; the pool builds more through newObject when
            // these run out.
            this.flakePool.free(new SnowFlake());
        }
    }

    private void spawnFlake() {
        SnowFlake flake = this.flakePool.obtain();
        // Flakes new from newObject have never been reset, hence the explicit call.
        flake.reset();
        flake.fall(context.getGame().getWeather().getWindPower());
        this.c(flake);
    }
    
    // spawns flakes more often the heavier the snowfall is
    @Override
    public void act(float delta) {
        this.timer -= delta;
        // While snow is zero no flakes spawn and the timer keeps running below zero, so snowfall
        // starts at once.
        if (this.timer <= 0.0f && this.context.getGame().getWeather().getSnow() > 0.0f) {
            this.spawnFlake();
            // Snow 100 waits 0.01 s between flakes; snow 20 waits 0.17 s.
            this.timer = 0.01f + (100.0f - this.context.getGame().getWeather().getSnow()) * 0.002f;
        }
        super.act(delta);
    }

    /**
     * Return a SnowFlake to the pool
     */
    public void freeFlake(SnowFlake snowFlake) {
        // The libGDX pool calls reset on the flake as it frees it.
        this.flakePool.free(snowFlake);
    }
    
    @Override
    public void dispose() {
        this.flakePool.clear();
        this.context = null;
    }
        
    /**
     * Pooled snow flake object
     */
    private class SnowFlake extends Group implements Pool.Poolable {
        
        private Image image;
        private int lane;
        private final Action mover;
        
        public SnowFlake() {
            this.image = new Image(Snow.this.context.getGame().getAssets().a("gfx/snow.png", Texture.class));
            this.image.a(-(this.image.p() / 2.0f), -(this.image.q() / 2.0f));
            this.image.d(this.image.p() / 2.0f, this.image.q() / 2.0f);
            this.image.h(0.01f);
            this.mover = new Action() {
                @Override
                public boolean act(float delta) {
                    // This action ends the flake's sequence, so the flake is freed only after its
                    // move completes.
                    Snow.this.freeFlake(SnowFlake.this);
                    return true;
                }
            };
            this.c(this.image);
        }
        
        public void fall(float speed) {
            this.lane = MathUtils.random(0, 3);
            // Lane 0 falls to y 5.0 over 10 s and lane 3 to y 1.4 over 4 s; wind shifts x by 0.02
            // per unit.
            this.addAction(Actions.sequence(Actions.moveTo((((this.getX() * 100.0f) + (2.0f * speed)) / 100.0f), (500 - (this.lane * 120)) / 100.0f, (10.0f - (this.lane * 2))), this.mover));
            this.image.h((this.lane + 0.2f) / 100.0f);
        }
      
        @Override
        public void reset() {
            this.a(MathUtils.random(-2.0f, 12.8f), 19.400002f);
        }
    }
}
