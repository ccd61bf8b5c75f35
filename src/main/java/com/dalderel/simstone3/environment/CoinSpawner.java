/*
 * Spawns tappable physics coins that pop out near a body owned by the stage's background layer,
 * using a pool of reusable Coin actors. act compares the clock against nextSpawnTime and spawns a
 * coin once it has passed, and each automatic spawn schedules the next one from the current love
 * level. A Coin launches itself with a random push and starts colliding with other coins after a
 * short delay. It is collected either by a touch or by itself five seconds later. Collection plays
 * a sound, emits particles through the HUD, flies the coin toward (3.6, 18.9), adds a coin to the
 * stats and returns it to the pool.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.TimeUtils;
import com.dalderel.simstone3.weather.PhysicsActor;
import com.dalderel.simstone3.stage.GameStage;

public class CoinSpawner extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable {
    private GameStage world;
    private Pool<Coin> coinPool;
    /**
     * Time in milliseconds after which act spawns the next coin; the constructor schedules the
     * first one.
     */
    private long nextSpawnTime = 0L;

    public CoinSpawner(GameStage world) {
        this.world = world;

        coinPool = new Pool<Coin>() {
            @Override
            protected Coin newObject() {
                return new Coin(CoinSpawner.this.world);
            }
        };

        // Each Coin creates a Box2D body in the stage's physics world, so the 30 prebuilt coins
        // own bodies from the start and each pool growth adds another body.
        for(int i = 0; i < 30; i++)
            coinPool.free(new Coin(world));

        //schedule the first coin
        scheduleNextSpawn();
    }

    private void scheduleNextSpawn() {
        // The delay in seconds is 130 minus the love level, so a love level of 40 gives 90
        // seconds. A level above 130 puts the time in the past, so a coin spawns on the next act.
        nextSpawnTime = TimeUtils.millis() + ((130L - (long)world.getGame().getGameStats().getLoveLevel()) * 1000L);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(TimeUtils.millis() > nextSpawnTime) {
            spawnCoin(true);
        }
    }

    @Override
    public void dispose() {
        coinPool.clear();
    }

    /**
     * Passing false spawns an extra coin without moving the scheduled time of the next automatic
     * one.
     */
    public void spawnCoin(boolean autoReschedule) {
        Coin coin = coinPool.obtain();
        addActor(coin);
        coin.activate();
        Gdx.app.log("spawn", "coin spawned");
        if(autoReschedule) scheduleNextSpawn();
    }

    private class Coin extends PhysicsActor implements Pool.Poolable, Disposable {
        private boolean collected = false;
        private int variant = 1;
        private GameStage world;
        private final InputListener clickListener;
        private final Action enableCollisionAction;
        private final Action removeAction;
        private final Action disableBodyAction;
        private final Action scoreAction;
        private final Action collectAction;
        private final Runnable collectSequence;

        public Coin(GameStage world) {
            this.world = world;

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = 0.1f;
            fixtureDef.friction = .5f;
            fixtureDef.restitution = .5f;
            // Box2D never lets fixtures that share a negative group index collide with each other,
            // so freshly launched coins pass through one another until enableCollisionAction
            // changes the group.
            fixtureDef.filter.groupIndex = -1;

            CircleShape circle = new CircleShape();
            circle.setRadius(0.4f);
            fixtureDef.shape = circle;

            setBody(world.getWorld().createBody(bodyDef));
            getBody().createFixture(fixtureDef);

            setAnimation(MathUtils.random(0.02f, 0.04f), world.getGame().getAssetManager().get("gfx/coin.pack", TextureAtlas.class).getRegions(), true);

            setPixelsPerUnit(150f);

            // Box2D copies the shape into the fixture, so the CircleShape can be disposed once the
            // fixture exists.
            circle.dispose();
            setActive(false);

            clickListener = new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.log("click", "coin clicked");
                    collect();
                    return true;
                }
            };
            getView().addListener(clickListener);

            enableCollisionAction = new Action() {
                @Override
                public boolean act(float delta) {
                    for (int i = 0; i < getBody().getFixtureList().size; i++) {
                        Filter filter = getBody().getFixtureList().get(i).getFilterData();
                        // Fixtures sharing a positive group index always collide with each other,
                        // so coins start hitting one another once this runs.
                        filter.groupIndex = 1;
                        getBody().getFixtureList().get(i).setFilterData(filter);
                    }
                    return true;
                }
            };

            removeAction = new Action() {
                @Override
                public boolean act(float delta) {
                    remove();
                    // The coin is removed before it is freed, so it is already out of the group
                    // when the pool hands it out again.
                    coinPool.free(Coin.this);
                    return true;
                }
            };

            disableBodyAction = new Action() {
                @Override
                public boolean act(float delta) {
                    getBody().setActive(false);
                    return true;
                }
            };

            scoreAction = new Action() {
                @Override
                public boolean act(float delta) {
                    // Runs 0.4 seconds into the fly-away, while the coin is still moving and
                    // fading.
                    world.getGame().getGameStats().addCoin();
                    return true;
                }
            };

            collectAction = new Action() {
                @Override
                public boolean act(float delta) {
                    collect();
                    return true;
                }
            };

            collectSequence = new Runnable() {
                @Override
                public void run() {
                    // Clears the launch sequence, which could otherwise still run
                    // enableCollisionAction or collectAction during the fly-away.
                    for(Action action : getActions()) removeAction(action);

                    world.getHud().emitAt(getX() * 100f, getY() * 100f);

                    // Disabling the body first takes it out of the simulation for the 0.6 second
                    // flight to (3.6, 18.9). removeAction runs only when the parallel part ends,
                    // and its longest member lasts 0.6 seconds.
                    addAction(Actions.sequence(disableBodyAction, Actions.parallel(Actions.moveTo(3.6f, 18.9f, .6f, Interpolation.pow2Out), Actions.fadeOut(.6f, Interpolation.pow2In), Actions.sequence(Actions.delay(.4f), scoreAction)), removeAction));
                }
            };
        }

        private void collect() {
            // The flag makes sure a touch and the automatic collectAction count the coin only
            // once, whichever comes first.
            if(!collected) {
                collected = true;
                world.getGame().getAssetManager().get("sound/coin_collect_"+MathUtils.random(1, 3)+".ogg", Sound.class).play();
                // postRunnable defers the sequence to the next frame, so this coin's actions are
                // not cleared and replaced while the current listener or action is still running.
                Gdx.app.postRunnable(collectSequence);
            }
        }

        public void activate() {
            launch(1);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void dispose() {
            removeListener(clickListener);
            for (Action action : getActions()) removeAction(action);
            world = null;
            super.dispose();
        }

        public void launch(int variant) {
            this.variant = variant;
            // Cleared here because Coin.reset does nothing, so a pooled coin keeps its old flag
            // until it is launched again.
            collected = false;

            getBody().setActive(true);
            for (int i = 0; i < getBody().getFixtureList().size; i++) {
                Filter filter = getBody().getFixtureList().get(i).getFilterData();
                // Puts the fixtures back in the non-colliding group for the first part of the
                // launch.
                filter.groupIndex = -1;
                getBody().getFixtureList().get(i).setFilterData(filter);
            }
            // The actor starts within 0.3 units of the background layer's body on each axis, and
            // the body itself then gets a second jitter of up to 0.3 units.
            setPosition(world.getBackgroundLayer().getBody().getPosition().x+MathUtils.random(-0.3f, 0.3f), world.getBackgroundLayer().getBody().getPosition().y+MathUtils.random(-0.3f, 0.3f));
            getBody().setTransform(getBody().getPosition().x + MathUtils.random(-0.3f, 0.3f), getBody().getPosition().y + MathUtils.random(-0.3f, 0.3f), 0);
            getBody().setLinearVelocity(0, 0);
            // random(6) gives a whole number from 0 to 6, so the sideways force is -15 to 15 in
            // steps of 5; the upward force is a whole number from 20 to 30.
            getBody().applyForceToCenter(MathUtils.random(6)*5-15f, MathUtils.random(20, 30), true);
            setColor(1,1,1f,0f);

            setFrameDuration(MathUtils.random(0.02f, 0.04f));

            // Timeline: the coin fades in over 0.2 s, starts colliding 0.5 s later, and collects
            // itself 5 s after that unless a touch came first.
            addAction(Actions.sequence(Actions.fadeIn(.2f), Actions.delay(.5f), enableCollisionAction, Actions.delay(5f), collectAction));
        }

        @Override
        public void reset() {
        }
    }
}
