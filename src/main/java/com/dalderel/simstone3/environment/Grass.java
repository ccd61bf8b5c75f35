/*
 * Builds a non-touchable row of grass blades, each made from the grass atlas with a random name
 * from 1 to 3 and swaying back and forth for as long as it lives. It tints them all from the stage
 * tint with a little more green. updateTint must be called again whenever the stage tint changes,
 * because the blades keep the colour they were last given.
 */
package com.dalderel.simstone3.environment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dalderel.simstone3.stage.GameStage;

public class Grass extends Group implements Disposable {

    private Array<Actor> blades;
    private GameStage context;
    private Color tint;
    
    public Grass(GameStage context) {
        this.blades = new Array<>();
        this.tint = new Color();
        this.context = context;

        a(Touchable.disabled);
        h(0.014f);
        // scatter blades with random spacing, each one swaying forever
        for (int i = -10; i < 1090; i += MathUtils.random(1, 4) * 4) {
            Image blade = new com.badlogic.gdx.scenes.scene2d.ui.Image(context.getGame().getAssets().a("gfx/grass/grass.pack", TextureAtlas.class).a("" + MathUtils.random(1, 3)));   
            // One random offset from 0 to 20 drives both values below; an offset of 10 gives -90
            // and 0.8.
            float offset = MathUtils.random(0.0f, 20.0f);
            blade.a(i, -60.0f - offset * 3.0f);
            blade.h(0.3f + (offset / 20.0f));
            // The bottom origin makes each blade rotate about its base.
            blade.setOrigin(Align.bottom);
            this.blades.a(blade);
            float speed = 2.0f + MathUtils.random(0.0f, 2.0f);
            // Each half-swing turns 3 degrees and back over 2 to 4 seconds, so the net rotation
            // stays at zero.
            blade.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(3.0f, speed, Interpolation.sine), Actions.rotateBy(-3.0f, speed, Interpolation.sine))));
            this.c(blade);
            
        }

        this.updateTint();

    }

    @Override
    public void dispose() {
        // After dispose the context is null, so updateTint must not be called again.
        this.blades.clear();
        this.context = null;
    }
    
    public void updateTint() {
        this.tint.set(context.getTint());
        // A stage tint of (0.5, 0.5, 0.5) becomes (0.5, 0.6, 0.5); green stops at 1.
        this.tint.g = MathUtils.clamp(this.tint.g + 0.1f, 0.0f, 1.0f);
        for (Actor b : blades) {
            b.setColor(this.tint);
        }
    }
    
}
