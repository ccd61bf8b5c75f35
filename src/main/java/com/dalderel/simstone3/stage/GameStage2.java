/*
 * HUD stage on the game's HUD viewport that holds an effect clock, a toast dialog, a top bar and
 * the main menu. The constructor adds only the clock and the toast. initScreens must run before
 * keyDown or dispose, because both use mainView and dispose also uses worldView. Each act pushes
 * the current love level into the top bar once both exist.
 */
package com.dalderel.simstone3.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.dalderel.simstone3.SimStoneGame;
import com.dalderel.simstone3.dialog.MainMenuScreen;
import com.dalderel.simstone3.dialog.MessageDialog;
import com.dalderel.simstone3.environment.Clock;
import com.dalderel.simstone3.environment.TopBar;

public class GameStage2 extends Stage {
    private SimStoneGame game;
    private Skin skin;
    private final Clock effectLayer;
    private TopBar worldView;
    private MainMenuScreen mainView;
    private MessageDialog toast;

    public GameStage2(SimStoneGame game, Skin skin, SpriteBatch batch) {
        super(game.getHudViewport(), batch);
        this.game = game;
        this.skin = skin;
        effectLayer = new Clock(this);
        // Actors added later are drawn on top, so the top bar and menu added by initScreens cover
        // this clock and the toast.
        addActor(effectLayer);
        
        toast = new MessageDialog(this);
        addActor(toast);
    }

    @Override
    public void act(float delta) {
        //update hud
        if(worldView != null && game.getGameStats() != null)
            worldView.setLoveLevel(game.getGameStats().getLoveLevel());

        super.act(delta);
    }

    public void showToast(String text) {
        toast.append(text);
    }

    public void showMessage(String text) { showToast(text); }

    @Override
    public boolean keyDown(int keyCode) {
        // Keys not handled here return false, so other input processors still receive them.
        boolean handled = true;
        switch (keyCode) {
            // Escape and the Android back key quit the app, but only while the menu is closed.
            case Input.Keys.ESCAPE:
                if (!mainView.isMenuOpen()) Gdx.app.exit();
                break;
            case Input.Keys.BACK:
                if (!mainView.isMenuOpen()) Gdx.app.exit();
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void dispose() {
        effectLayer.dispose();
        mainView.dispose();
        worldView.dispose();
        toast.dispose();
        game = null;
        super.dispose();
    }

    public void initScreens() {
        worldView = new TopBar(this);
        addActor(worldView);
        
        mainView = new MainMenuScreen(this);
        addActor(mainView);
        
        // The flag is saved and flushed before the tutorial opens, so the tutorial appears only on
        // the first run, even if the app is closed during it.
        if (!game.getSaveStore().getBoolean("onboarded")) {
            game.getSaveStore().putBoolean("onboarded", true);
            game.getSaveStore().flush();
            mainView.showTutorial();
        }
    }

    public Skin getSkin() {
        return skin;
    }
    
    public SimStoneGame getGame() {
        return game;
    }
    
    public Clock getEffectLayer () {
        return effectLayer;
    }

    public MainMenuScreen getMainView () {
        return mainView;
    }

    public MainMenuScreen getShopMenu() { return getMainView(); }


    public MessageDialog getToast() {
        return toast;
    }

    public void resetWorld() {
        worldView.updateCoins();
    }
}
