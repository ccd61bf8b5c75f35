/*
 * Shows one numbered background picture, loading its day texture and a matching snow texture from
 * "gfx/backgrounds/" through the game's asset manager and unloading the previous pair on a switch.
 * The constructor and setBackground both go through swapBackground. update must be called each
 * frame: it tints the day picture with the stage tint and adds or removes the snow picture around
 * a snow level of 50. The group's 0.01 scale maps its children's pixel-like sizes into world
 * units.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.stage.GameStage;

public class BackgroundLayer extends com.badlogic.gdx.scenes.scene2d.Group {
    private Image dayImage;
    private Image snowImage;
    /**
     * Id of the pair currently loaded; setBackground hands the previous value to swapBackground so
     * that pair gets unloaded.
     */
    private int backgroundId = 1;
    private GameStage world;

    public BackgroundLayer(int backgroundId, GameStage world) {
        this.world = world;
        setScale(0.01f);
        this.backgroundId = backgroundId;
        showBackground(backgroundId);
    }

    private void swapBackground(int newIndex, int oldIndex) {
        clearChildren();
        // An old index of 0 means nothing has been loaded yet, which is how showBackground runs
        // the first load.
        if (oldIndex != 0) {
            world.getGame().getAssetManager().unload("gfx/backgrounds/"+oldIndex+".png");
            world.getGame().getAssetManager().unload("gfx/backgrounds/"+oldIndex+"-snow.png");
        }
        TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
        params.genMipMaps = false;
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        world.getGame().getAssetManager().load("gfx/backgrounds/"+newIndex+".png", Texture.class, params);
        world.getGame().getAssetManager().load("gfx/backgrounds/"+newIndex+"-snow.png", Texture.class, params);
        // finishLoadingAsset blocks until each queued texture is ready, so the get calls below
        // find loaded assets.
        world.getGame().getAssetManager().finishLoadingAsset("gfx/backgrounds/"+newIndex+".png");
        world.getGame().getAssetManager().finishLoadingAsset("gfx/backgrounds/"+newIndex+"-snow.png");
        dayImage = new Image(world.getGame().getAssetManager().get("gfx/backgrounds/"+newIndex+".png", Texture.class));
        // Scales the picture to 1080 units wide whatever the texture size; a 540-pixel texture
        // gets scale 2, and with the group's 0.01 scale it spans 10.8 world units.
        dayImage.setScale(1080f/dayImage.getWidth());
        dayImage.setY(400f);
        addActor(dayImage);
        snowImage = new Image(world.getGame().getAssetManager().get("gfx/backgrounds/"+newIndex+"-snow.png", Texture.class));
        snowImage.setScale(1080f/snowImage.getWidth());
        // The snow picture is built but not attached here; update attaches it only once the snow
        // level reaches 50.
        snowImage.setY(400f);
    }

    private void showBackground(int newIndex) {
        swapBackground(newIndex, 0);
    }

    public void update() {
        dayImage.setColor(world.getTint());
        // Snow below 50 detaches the snow picture; at 50 or more it is attached once and then
        // tinted like the day picture on every call.
        if (world.getGame().getGameClock().getSnowLevel() < 50f) {
            if (snowImage != null && snowImage.hasParent()) snowImage.remove();
        }else {
            if (snowImage != null && world.getGame().getGameClock().getSnowLevel() >= 50f && !snowImage.hasParent()) addActor(snowImage);
        }
        if (snowImage != null && world.getGame().getGameClock().getSnowLevel() >= 50f) snowImage.setColor(world.getTint());
    }

    public void setBackground(int id) {
        int old = backgroundId;
        backgroundId = id;
        swapBackground(backgroundId, old);
    }

    public int getBackground() {
        return backgroundId;
    }
}
