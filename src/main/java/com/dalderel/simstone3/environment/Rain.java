/*
 * Spawns pooled, non-touchable rain drops at a rate set by the weather's rain intensity; each drop
 * falls to one of four depths and then goes back to the pool. act counts a timer down and spawns
 * at most one drop per frame once it runs out. Each drop holds four images from the rain atlas but
 * shows one at random per fall, tilted and drifted by the wind. A drop returns itself through
 * freeDrop when its move ends, and the pool's call to reset takes it off the group.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.dalderel.simstone3.stage.GameStage;

/**
 * Handles rain effects
 */
public class Rain extends Group implements Disposable {

    private float timer;
    private GameStage context;
    private Pool<RainDrop> dropPool;
    
    public Rain(GameStage context) {
        this.timer = 0.0f;
        this.context = context;
        this.a(Touchable.disabled);
        this.dropPool = new Pool<RainDrop>() {
            @Override
            protected RainDrop newObject() {
                return new RainDrop();
            }
        };
        for (int i = 0; i < 30; i++) {
            // Thirty drops are made up front; the pool builds more through newObject when these
            // run out.
            this.dropPool.free(new RainDrop());
        }
    }
    
    private void spawnDrop() {
        RainDrop drop = this.dropPool.obtain();
        // reset is called again after obtain because drops new from newObject have never been
        // reset.
        drop.reset();
        this.c(drop);
        drop.fall(context.getGame().getWeather().getWindPower());
    }
    
    // spawns drops more often the heavier the rain is
    @Override
    public void act(float delta) {
        this.timer -= delta;
        // While intensity is zero the timer keeps running below zero, so the first drop comes as
        // soon as rain starts.
        if (this.timer <= 0.0f && this.context.getGame().getWeather().getRainIntensity() > 0.0f) {
            this.spawnDrop();
            // Intensity 100 waits 0.01 s between drops; intensity 50 waits 0.11 s.
            this.timer = 0.01f + (100.0f - this.context.getGame().getWeather().getRainIntensity()) * 0.002f;
        }
        super.act(delta);
    }

    /**
     * Return a RainDrop to the pool
     */
    public void freeDrop(RainDrop rainDrop) {
        // The libGDX pool calls reset on the drop as it frees it, which takes the drop off the
        // group.
        this.dropPool.free(rainDrop);
    }
    
    @Override
    public void dispose() {
        this.dropPool.clear();
        this.context = null;
    }

    /**
     * Pooled rain drop object
     */
    private class RainDrop extends Group implements Pool.Poolable {
        
        private int lane;
        private Image currentImage;
        private Array<Image> images;
        private final Action mover;
        
        public RainDrop() {
            this.images = new Array<Image>();
            TextureAtlas ta = Rain.this.context.getGame().getAssets().a("gfx/rain/rain.pack", TextureAtlas.class);
            this.images.a(new Image(ta.a("rain-" + 1)));
            this.images.a(new Image(ta.a("rain-" + 2)));
            this.images.a(new Image(ta.a("rain-" + 3)));
            this.images.a(new Image(ta.a("rain-" + 4)));
            for (Image image : this.images) {
                image.a(-(image.p() / 2.0f), -(image.q() / 2.0f));
                image.d(image.p() / 2.0f, image.q() / 2.0f);
                image.h(0.01f);
                // Every image is drawn at 30% opacity.
                image.setColor(1.0f, 1.0f, 1.0f, 0.3f);
            }            
            this.mover = new Action() {
                @Override
                public boolean act(float delta) {
                    // This runs last in the drop's sequence, so the drop returns to the pool only
                    // once its move finishes.
                    Rain.this.freeDrop(RainDrop.this);
                    return true;
                }
            };
        }
        
        public void fall(float speed) {
            this.lane = MathUtils.random(1, 4);
            // The tilt grows with wind: a wind power of 10 rotates the drop by 2 degrees.
            this.setRotation(speed * 0.2f);
            for (Image image : this.images) {
                // The previous fall's image is removed first, so a drop shows only one image at a
                // time.
                if (image.hasParent()) {
                    image.remove();
                }
            }
            
            // Lane 1 falls to y 3.8 in 0.4 s and lane 4 to y 0.2 in 0.1 s; x shifts by 0.05 per
            // unit of wind.
            this.addAction(Actions.sequence(Actions.moveTo((((this.getX() * 100.0f) + (5.0f * speed)) / 100.0f), (500 - (this.lane * 120)) / 100.0f, (0.5f - (this.lane * 0.1f))), this.mover));
            this.currentImage = this.images.get(MathUtils.random(0, this.images.size - 1));
            // Lane 1 scales x by 0.02 and lane 4 by 0.05.
            this.currentImage.setScaleX((this.lane + 1) / 100.0f);
            this.c(this.currentImage);
        }
      
        @Override
        public void reset() {
            // Removing here is what takes a finished drop off the group when the pool frees it.
            if (this.hasParent()) {
                this.remove();
            }
            this.a(MathUtils.random(-2.0f, 12.8f), 19.400002f);
        }
    }
}
