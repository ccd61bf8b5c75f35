/*
 * Displays a rotated, faint time label as a scene2d group. `setTime` formats hours and minutes
 * into the label. `startBlink` fades the group out over four seconds and then removes it from its
 * parent. `dispose` removes the label and drops the stage reference.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.dalderel.simstone3.stage.GameStage2;

public class Clock extends Group implements Disposable {
    private Label timeLabel;
    private boolean running = false;
    private GameStage2 game;
    private Action blinkAction;

    public Clock(GameStage2 stage) {
        game = stage;

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = game.getGame().getAssetManager().a("ui/timefont.fnt", BitmapFont.class);

        timeLabel = new Label("", style);
        h(2.0f);
        timeLabel.pack();
        // This alpha is overwritten by the later `setColor` call, so the label ends at 0.15
        // opacity.
        timeLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // 1 is `Align.center` in libGDX.
        timeLabel.setAlignment(1, 1);
        timeLabel.a(-timeLabel.p() / 2.0f, -timeLabel.q() / 2.0f);

        a(540.0f, 1440.0f);
        setRotation(6.0f);
        timeLabel.setColor(1.0f, 1.0f, 1.0f, 0.15f);
        c(timeLabel);

        // Returning true ends the action on its first frame. Placed after the fade, it detaches
        // the clock once fully transparent.
        blinkAction = new Action() {
            @Override
            public boolean act(float dt) {
                Clock.this.remove();
                return true;
            }
        };
    }

    /**
     * `running` stays true afterwards, and nothing here resets it.
     */
    public void startBlink() {
        running = true;
        addAction(Actions.sequence(Actions.fadeOut(4.0f), blinkAction));
    }

    public void setTime(int hours, int minutes) {
        // Each field is zero-padded only below 10, so 9 and 5 give "09:05". Values of 100 or more
        // are not trimmed.
        timeLabel.setText("" + (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes);
    }

    @Override
    public void dispose() {
        timeLabel.remove();
        game = null;
    }

    public boolean isRunning() {
        return running;
    }
}
