/*
 * Builds the top bar HUD group: a background bar, a love bar whose width shows a percentage, a
 * coin icon and a coin count label. Positions are offsets from the bar's coordinates.
 * `updateCoins` reads the count from the game's stats and plays a short pop on both the label and
 * the icon. `dispose` clears the stage reference, so `updateCoins` must not run after it.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.dalderel.simstone3.stage.GameStage2;

public class TopBar extends Group implements Disposable {
    private final Image coin;
    private final Label coinLabel;
    private Image bar;
    private final Image loveBar;
    private GameStage2 game;
    private final Container<Label> coinBox;

    public TopBar(GameStage2 game) {
        this.game = game;

        TextureAtlas atlas = game.getGame().getAssetManager().a("ui/topbar.pack", TextureAtlas.class);
        loveBar = new Image(atlas.a("love-bar"));
        loveBar.setHeight(48.0f);
        // Added first, so it is drawn beneath the bar and coin that follow.
        c(loveBar);

        bar = new Image(atlas.a("bar"));
        bar.setY(1920.0f - bar.q());
        c(bar);

        coin = new Image(atlas.a("coin"));
        coin.a(bar.getX() + 457.0f, bar.getY() + 87.0f);
        coin.d(coin.p() / 2.0f, coin.q() / 2.0f);
        c(coin);
        loveBar.a(bar.getX() + 119.0f, bar.getY() + 96.0f);
        // Starts half full, which is 150 of 300 units wide.
        setLoveLevel(50f);


        Label.LabelStyle style = new Label.LabelStyle();
        style.font = game.getGame().getAssetManager().a("ui/opensans.fnt", BitmapFont.class);

        // Shows "100" until `updateCoins` is first called.
        coinLabel = new Label("100", style);
        // 8 is `Align.left` in libGDX.
        coinLabel.setAlignment(8, 8);
        coinLabel.setColor(0.9529412f,0.74509805f,0.12156863f,1.0f);
        coinLabel.d(0, 0);
        coinLabel.setFontScale(1.3f);

        coinBox = new Container<Label>(coinLabel);
        coinBox.align(Align.bottom | Align.left);
        coinBox.a(532.0f, bar.getY() + 93.0f);
        // A scene2d group's scale is applied when drawing only with transform enabled, which the
        // pop in `updateCoins` depends on.
        coinBox.setTransform(true);
        c(coinBox);
    }


    @Override
    public void dispose() {
        game = null;
    }

    public void updateCoins() {
        coinLabel.setText("" + game.getGame().getGameStats().getCoins());
        coinBox.d(coinLabel.p() / 2.0f, coinLabel.q() / 2.0f);
        // The scale jumps to 1.3 at once, then eases back to 1 over 0.5 seconds with `pow2Out`.
        coinBox.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f), Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.pow2Out)));
        coin.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f), Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.pow2Out)));
    }

    /**
     * The width is 300 * percentage / 100, so 50 gives 150 and 100 gives 300. There is no
     * clamping, so 150 gives 450 and negative values give negative widths.
     */
    public void setLoveLevel(float percentage) {
        loveBar.setWidth(300.0f * percentage / 100.0f);
    }
}
