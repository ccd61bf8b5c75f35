/*
 * Shows one named icon from the weather icon atlas inside a small scaled group, tinted a fixed
 * color. `bounceIn` delays by an amount tied to the icon's index, then moves the group to a slot
 * at that index with a bounce.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalderel.simstone3.stage.GameStage;

public class WeatherIcon extends Group {
    private final Image icon;
    /**
     * Never read or written after initialization.
     */
    private final Color tint = new Color();

    public WeatherIcon(GameStage stage, String iconName) {
        icon = new Image(stage.getGame().getAssetManager().a("gfx/weather-icons.pack", TextureAtlas.class).a(iconName));
        icon.d(icon.p() / 2, icon.q() / 2);
        icon.a(-icon.p() / 2, -icon.q() / 2);
        icon.h(0.03f);
        icon.setColor(0.1f, 0.73f, 0.61f, 1);
        c(icon);
        a(-1, 17.3f);
        h(0.13f);
    }

    public void bounceIn(int time){
        // The delay is `time` * 2 seconds, and the target x is `time` + 0.5. The target y is the
        // same 17.3 passed in the constructor. For example, `time` 2 waits 4 seconds, then bounces
        // to x 2.5 over 1 second.
        addAction(Actions.sequence(Actions.delay(time * 2), Actions.moveTo((time*100+50)/100.0f,17.3f, 1f, Interpolation.bounceOut)));
    }
}
