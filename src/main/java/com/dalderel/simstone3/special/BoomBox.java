/*
 * Boom box special item: a dynamic Box2D box with a sprite from the special atlas and a child
 * equalizer whose bars move only while music plays. onEquip looks for a tape on the stage and
 * plays its track, and a Cassette can also call playMusic and stopMusic on it. playMusic loads the
 * track synchronously through the asset manager, loops it and records its name in currentSong.
 * stopMusic uses that name to stop, dispose and unload the same asset. onAttach always stops
 * playback.
 */
package com.dalderel.simstone3.special;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.dalderel.simstone3.SimStoneGame;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.avatar.Cosmetic;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class BoomBox extends SpecialItem {

    private final GameStage world;
    private final Equalizer equalizer;
    private Music music;
    /**
     * Asset name under music/ of the track last started; stopMusic builds the unload path from it.
     */
    private String currentSong;

    public BoomBox(GameStage world, int itemNumber) {
        super(itemNumber);
        this.world = world;

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef ballFixtureDef = new FixtureDef();
        ballFixtureDef.density = 1;
        ballFixtureDef.friction = 0.8f;
        ballFixtureDef.restitution = 0.2f;

        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so the box is about 2.36 by 1.52 world units.
        polygonShape.setAsBox(1.18095238f, 0.76190476f);
        ballFixtureDef.shape = polygonShape;
        this.setBody(world.getWorld().createBody(ballBodyDef));
        this.getBody().createFixture(ballFixtureDef);
        polygonShape.dispose();

        world.getGame().getAssetManager().load("shop/special.pack", TextureAtlas.class);
        world.getGame().getAssetManager().finishLoadingAsset("shop/special.pack");

        this.setRegion(world.getGame().getAssetManager().a("shop/special.pack", TextureAtlas.class).a("1"));
        this.setPixelsPerUnit(100f);

        this.setViewOffset(-4, 18);

        this.setPower(1f);

        equalizer = new Equalizer(world.getGame());
        c(equalizer);

    }

    @Override
    public void onAttach() {
        stopMusic();
    }

    @Override
    public void onEquip() {
        // A found cosmetic is cast to Cassette, so anything matched by the free tape ids has to be
        // a Cassette.
        Cosmetic item = world.findCharacter("special", ShopCatalog.freeTapeIds);
        if (item != null) {
            setPower(1f);
            Gdx.app.log("BoomBox", "tape is on stage");
            playMusic(((Cassette) item).getMusicName());
        }
    }

    public void playMusic(String song) {
        Gdx.app.log("playMusic", song);
        // A playing track is stopped and unloaded first, so two tracks never play at once through
        // this item and the old asset is released.
        if (music != null && music.isPlaying()) {
            stopMusic();
        }
        world.getGame().getAssetManager().load("music/" + song, Music.class);
        world.getGame().getAssetManager().finishLoadingAsset("music/" + song);
        music = world.getGame().getAssetManager().a("music/" + song, Music.class);
        music.setLooping(true);
        music.play();
        currentSong = song;
        equalizer.startAnimation();
    }

    public void stopMusic() {
        // Unloading happens only while the track is playing; with music null or already stopped,
        // only the equalizer is stopped.
        if (music != null && music.isPlaying()) {
            music.stop();
            music.dispose();
            world.getGame().getAssetManager().unload("music/" + currentSong);
        }
        equalizer.stopAnimation();
    }

    /**
     * Eight bar images jump to random heights about ten times a second while playing and sit at
     * height zero otherwise.
     */
    private class Equalizer extends Group {

        private Array<Image> bars = new Array<>();
        private boolean playing;
        private float barTimer;

        public Equalizer(SimStoneGame game) {
            playing = false;
            barTimer = 0;
            a(-30, 26);
            setScale(0.4f, 0.09f);
            setColor(1, 1, 1, 0.5f);
            game.getAssetManager().load("gfx/particles/equalizer.png", Texture.class);
            game.getAssetManager().finishLoadingAsset("gfx/particles/equalizer.png");
            // Bars are 19 units apart, so they span x from 0 to 133 before the group's scale.
            for (int i = 0; i < 8; i++) {
                Image bar = new Image(game.getAssetManager().a("gfx/particles/equalizer.png", Texture.class));
                bar.setX(i * 19f);
                bars.a(bar);
                c(bar);
            }
        }

        @Override
        public void act(float delta) {
            if (playing) {
                barTimer -= delta;
                // barTimer counts down frame time; at zero or below it resets to 0.1 seconds, so
                // heights change about every tenth of a second.
                if (barTimer <= 0) {
                    barTimer = 0.1f;
                    for (Image bar : bars) {
                        // MathUtils.random(int, int) includes both ends, so heights run from 10 to
                        // 128.
                        bar.setHeight(MathUtils.random(10, 128));
                    }
                }
            } else {
                // Heights are reset every frame while stopped, so the bars collapse as soon as
                // stopAnimation is called.
                for (Image bar : bars) {
                    bar.setHeight(0);
                }
            }
            super.act(delta);
        }

        public void startAnimation() {
            playing = true;
        }

        public void stopAnimation() {
            playing = false;
        }
    }

}
