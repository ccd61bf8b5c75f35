/*
 * Splash screen on the game's world viewport that shows a spinning background, a logo and a
 * loading bar taken from the loading atlas. setProgress stretches the bar while loading.
 * setShown(true) starts a one-second exit in which the bar shrinks toward the right and the
 * background and logo fade out. isAnimating turns false once the background fade ends.
 */
package com.dalderel.simstone3.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.SimStoneGame;

public class LoadingStage extends Stage {
    private boolean shown = false;
    /**
     * Stays true until finishAction runs at the end of the background fade.
     */
    private boolean animating = true;

    private SimStoneGame game;
    private final Image background;
    private final Image logo;
    private final Image loadingBar;
    private final Action finishAction;

    public LoadingStage(SimStoneGame game, SpriteBatch batch) {
        super(game.getWorldViewport(), batch);
        this.game = game;
        TextureAtlas atlas = game.getAssetManager().get("gfx/loadingscene.pack", TextureAtlas.class);
        background = new Image(atlas.findRegion("loading-bg"));
        logo = new Image(atlas.findRegion("logo"));
        loadingBar = new Image(atlas.findRegion("loading-bar"));

        logo.setScale(.02f);
        // An actor's origin defaults to its bottom-left corner, so subtracting half the scaled
        // size puts the logo's centre at (5.4, 9.6).
        logo.setPosition(5.4f-logo.getWidth()*logo.getScaleX()/2f, 9.6f-logo.getHeight()*logo.getScaleY()/2f);

        // Rotation and the 0.05 scale work around (256, 256) in the image's own units. The
        // position subtracts the unscaled half-size, so that point lands on (5.4, 9.6) when it is
        // the image's centre.
        background.setOrigin(256f, 256f);
        background.setScale(0.05f);
        background.setPosition(5.4f-background.getWidth()/2f, 9.6f-background.getHeight()/2f);

        loadingBar.setPosition(0f, 6f);
        loadingBar.setHeight(.1f);
        loadingBar.setWidth(0f);

        addActor(background);
        addActor(logo);
        addActor(loadingBar);

        finishAction = new Action() {
            @Override
            public boolean act(float delta) {
                animating = false;
                return true;
            }
        };
    }

    @Override
    public void act(float delta) {
        // Spins the background at 50 degrees per second.
        background.setRotation(background.getRotation() + 50.0f * delta);
        super.act(delta);
    }

    public void setShown(boolean shown) {
        if (shown) {
            loadingBar.setWidth(10.8f);
            // Over one second the width drops to 0 while x moves to 10.8, so the full bar
            // collapses toward the right edge.
            loadingBar.addAction(Actions.parallel(Actions.sizeTo(0f, .1f, 1f, Interpolation.fade), Actions.moveTo(10.8f, 6f, 1f, Interpolation.fade)));
            background.addAction(Actions.sequence(Actions.fadeOut(1f), finishAction));
            logo.addAction(Actions.fadeOut(1f));
        }

        this.shown = shown;
    }

    public void setProgress(float percent) {
        // percent is a fraction of the full 10.8 width: 0.5 gives a width of 5.4.
        loadingBar.setWidth(10.8f * percent);
    }

    @Override
    public void dispose() {
        game = null;
        super.dispose();
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isShown() {
        return shown;
    }
}
