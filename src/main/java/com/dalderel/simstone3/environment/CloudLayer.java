/*
 * Draws drifting clouds from a pool of reusable Cloud groups. The constructor fills the pool with
 * 50 clouds, and each cloud reads the cloud atlas from the asset manager, so that atlas must
 * already be loaded. spawnClouds takes half the clock's cloud cover worth of clouds from the pool,
 * places them at random and tracks them in activeClouds. refreshClouds relights only those tracked
 * clouds from the sun altitude and cover, and release hands one back to the pool. Each Cloud moves
 * itself right in act and wraps to the left edge once it passes x 32.4.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.dalderel.simstone3.stage.GameStage;

public class CloudLayer extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable {
    private GameStage world;
    private Pool<Cloud> cloudPool;
    /**
     * Clouds currently spawned; only these are relit by refreshClouds, so a cloud spawned later
     * keeps its old colours until the next refresh.
     */
    private Array<Cloud> activeClouds;

    public CloudLayer(GameStage world) {
        activeClouds = new Array<Cloud>();
        cloudPool = new Pool<Cloud>() {
            @Override
            protected Cloud newObject() {
                return new Cloud();
            }
        };

        this.world = world;
        // Clouds are decoration only, so touch events pass through the whole layer.
        setTouchable(Touchable.disabled);

        // Pre-creating 50 clouds lets the pool hand out existing instances instead of building new
        // images while spawning.
        for(int i = 0; i < 50; i++)
            cloudPool.free(new Cloud());
    }
    
    public void refreshClouds() {
        for(Cloud cloud : activeClouds)
            cloud.applyLight(world.getGame().getGameClock().getSunAltitude(), world.getGame().getGameClock().getCloudCover());
    }
    
    public void release(Cloud cloud) {
        // Pool.free calls the cloud's reset, which detaches its images; the cloud itself stays a
        // child of this group.
        cloudPool.free(cloud);
        activeClouds.removeValue(cloud, true);
    }

    @Override
    public void dispose() {
        cloudPool.clear();
        activeClouds.clear();
        world = null;
    }

    public void spawnClouds() {
        Gdx.app.log("weather INIT CLOUDS cloud amount", ""+world.getGame().getGameClock().getCloudCover());
        // The bound is recomputed on each pass. A cover of 30 gives 15 clouds, and a cover of 31
        // gives 16 because i may go up to 15.
        for(int i = 0; i < world.getGame().getGameClock().getCloudCover()*0.5f; i++) {
            Cloud cloud = cloudPool.obtain();
            // With both flags true the cloud fades in over one second at a random spot anywhere in
            // the cloud band.
            cloud.respawn(true, true);
            addActor(cloud);
            activeClouds.add(cloud);
        }
    }

    private class Cloud extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable, Disposable {
        private Image activeImage;
        /**
         * One index serves both image arrays, so the day and dusk images shown always come from
         * the same cloud shape.
         */
        private int imageIndex;
        private Array<Image> dayImages;
        private Array<Image> duskImages;
        private boolean active = false;
        private float speed;
        private Action releaseAction;

        public Cloud() {
            dayImages = new Array<Image>();
            duskImages = new Array<Image>();

            TextureAtlas atlas = world.getGame().getAssetManager().get("gfx/clouds/clouds.pack", TextureAtlas.class);
            dayImages.add(new Image(atlas.findRegion("cloud-1")));
            dayImages.add(new Image(atlas.findRegion("cloud-2")));
            dayImages.add(new Image(atlas.findRegion("cloud-3")));
            dayImages.add(new Image(atlas.findRegion("cloud-4")));
            dayImages.add(new Image(atlas.findRegion("cloud-5")));
            duskImages.add(new Image(atlas.findRegion("cloud-1-dusk")));
            duskImages.add(new Image(atlas.findRegion("cloud-2-dusk")));
            duskImages.add(new Image(atlas.findRegion("cloud-3-dusk")));
            duskImages.add(new Image(atlas.findRegion("cloud-4-dusk")));
            duskImages.add(new Image(atlas.findRegion("cloud-5-dusk")));

            // Centring each image on the cloud's position, with its origin in the middle, makes
            // the rotation set in respawn turn it about its centre.
            for(Image image : dayImages) {
                image.setPosition(-image.getWidth() / 2f, -image.getHeight() / 2f);
                image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
                image.setScale(.01f);
            }

            for(Image image : duskImages) {
                image.setPosition(-image.getWidth() / 2f, -image.getHeight() / 2f);
                image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
                image.setScale(.01f);
            }

            releaseAction = new Action() {
                @Override
                public boolean act(float delta) {
                    release(Cloud.this);
                    return true;
                }
            };
        }

        /**
         * Maps height to 0..1 between y 6.72 and 19.2. respawn only picks y from 8.64 to 19.2, so
         * progress lies between about 0.15 and 1; for y 12.96 it is 6.24 / 12.48 = 0.5.
         */
        public float getProgress() {
            final float startY = 6.72f, endY = 19.2f;
            return (getY() - startY)/(endY - startY);
        }

        /**
         * theta is the sun altitude and cover the cloud cover passed by refreshClouds. Day images
         * get grey 0.2 + theta, held between 0.2 and (100 - cover)/100, and alpha theta held
         * between 0.2 and 1. Dusk images get grey 0.5 + theta, held between 0.1 and the same cap,
         * and alpha 0.7 - theta held between 0 and 1. With theta 0.1 and cover 40, day grey is 0.3
         * at alpha 0.2, while dusk grey is 0.6 at alpha 0.6, so the dusk image dominates at low
         * sun.
         */
        public void applyLight(double theta, float cover) {
            for (Image activeImage : dayImages) {
                activeImage.setColor(
                        (float) MathUtils.clamp(0.2f + theta, 0.2f, (100f - cover) / 100),
                        (float) MathUtils.clamp(0.2f + theta, 0.2f, (100f - cover) / 100),
                        (float) MathUtils.clamp(0.2f + theta, 0.2f, (100f - cover) / 100),
                        (float) MathUtils.clamp(theta, 0.2f, 1));
            }
            
            for (Image activeImage : duskImages) {
                activeImage.setColor(
                        (float) MathUtils.clamp(0.5 + theta, 0.1f, (100f - cover) / 100),
                        (float) MathUtils.clamp(0.5 + theta, 0.1f, (100f - cover) / 100),
                        (float) MathUtils.clamp(0.5 + theta, 0.1f, (100f - cover) / 100),
                        (float) MathUtils.clamp(-theta + 0.7f, 0, 1));
            }
        }

        @Override
        public void act(float delta) {
            // speed comes from respawn. With windPower 10 and progress 0.5 it is 2.5, so the cloud
            // moves 0.25 units per second.
            setX(getX() + speed*delta*.1f);
            // Past x 32.4 the cloud jumps to -21.6, the same left edge respawn uses when random
            // placement is off.
            if(getX() > 32.4f) {
                Gdx.app.log("move cloud to left", "");
                setX(-21.6f);
            }
            super.act(delta);
        }

        public void respawn(boolean animated, boolean randomPlacement) {
            // Detaches any images left from an earlier use before new ones are picked.
            reset();
            if(randomPlacement)
                setPosition(MathUtils.random(-21.6f, 32.4f), MathUtils.random(864f, 1920f)/100f);
            else
                setPosition(-21.6f, MathUtils.random(864f, 1920f)/100f);

            imageIndex = MathUtils.random(0, dayImages.size-1);
            activeImage = dayImages.get(imageIndex);
            // Higher clouds are drawn bigger and, from the speed line below, move faster; the dusk
            // copy is scaled at 0.07 rather than 0.1, 0.7 times the day one's scale.
            activeImage.setScale(getProgress() * .1f);
            activeImage.setRotation(MathUtils.random(-15f, 15f));
            duskImages.get(imageIndex).setScale(getProgress() * .07f);
            duskImages.get(imageIndex).setRotation(MathUtils.random(-15f, 15f));
            speed = world.getGame().getGameClock().getWindPower() * 0.5f * getProgress();
            // fadeOut(0) hides the cloud at once, so fadeIn brings it up from invisible over one
            // second.
            if (animated) addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(1)));
            
            // The dusk copy is added after the day one and is therefore drawn on top of it.
            addActor(activeImage);
            addActor(duskImages.get(imageIndex));
        }

        @Override
        public void dispose() {
            world = null;
            // Detaches the images from this group before the image arrays are emptied.
            for (Actor actor : getChildren()) actor.remove();
            dayImages.clear();
            duskImages.clear();
        }

        @Override
        public void reset() {
            active = false;

            for(Image image : dayImages) {
                if(image.hasParent())
                    image.remove();
            }

            for(Image image : duskImages) {
                if(image.hasParent())
                    image.remove();
            }
        }
    }
}
