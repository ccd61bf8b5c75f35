/*
 * Cassette special item: a small dynamic box carrying the name of a track, drawn from the special
 * atlas at 400 pixels per unit. Its hooks drive the BoomBox stored under key 1 of the equipped
 * items. onEquip sets power 1 and has the BoomBox play this track, and onAttach sets power 0 and
 * stops it. When key 1 holds no entry, neither hook changes power or music.
 */
package com.dalderel.simstone3.special;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalderel.simstone3.stage.GameStage;

public class Cassette extends SpecialItem {

    private final GameStage world;
    private final String musicName;

    public Cassette(GameStage world, int itemNumber, String musicName) {
        super(itemNumber);
        this.world = world;
        this.musicName = musicName;

        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef ballFixtureDef = new FixtureDef();
        ballFixtureDef.density = 1;
        ballFixtureDef.friction = 0.8f;
        ballFixtureDef.restitution = 0.2f;

        PolygonShape polygonShape = new PolygonShape();
        // These are half extents, giving a box 0.64 by 0.385 world units.
        polygonShape.setAsBox(0.32f, 0.1925f);
        ballFixtureDef.shape = polygonShape;
        this.setBody(world.getWorld().createBody(ballBodyDef));
        this.getBody().createFixture(ballFixtureDef);
        polygonShape.dispose();

        world.getGame().getAssetManager().load("shop/special.pack", TextureAtlas.class);
        world.getGame().getAssetManager().finishLoadingAsset("shop/special.pack");

        this.setRegion(world.getGame().getAssetManager().a("shop/special.pack", TextureAtlas.class).a("2"));
        this.setPixelsPerUnit(400f);

    }

    @Override
    public void onAttach() {
        // The entry under key 1 is cast to BoomBox, so that key has to hold a BoomBox.
        if (world.getDataStore().getEquippedItems().containsKey(1)) {
            setPower(0f);
            ((BoomBox) world.getDataStore().getEquippedItems().get(1)).stopMusic();
        }
    }

    @Override
    public void onEquip() {
        if (world.getDataStore().getEquippedItems().containsKey(1)) {
            setPower(1f);
            Gdx.app.log("PalyerTape", "BoomBox is on stage");
            ((BoomBox) (world.getDataStore().getEquippedItems().get(1))).playMusic(musicName);
        }
        Gdx.app.log("PalyerTape", "onEquip");
    }

    /**
     * Track file name under music/, passed to BoomBox.playMusic both here and from
     * BoomBox.onEquip.
     */
    public String getMusicName() {
        return musicName;
    }
}
