/*
 * Plays every region of a texture atlas as a frame animation, wrapped in an ActorView, and draws
 * it with additive blending. drawChildren swaps the batch's blend function in, draws, and puts the
 * old one back. It then removes the group from its parent once the effect reports it has finished.
 * restart replays the effect, and startAt changes only the group's y.
 */
package com.dalderel.simstone3.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalderel.simstone3.weather.ActorView;
import com.dalderel.simstone3.weather.AnimationActor;

public class ParticleActor extends Group {

	private ActorView effect;
	private int blendDst;
	private int blendSrc;

	public ParticleActor(TextureAtlas atlas){
	    // At 0.03 s per frame an atlas of 30 regions lasts about 0.9 s, and NORMAL play mode runs
	    // it once without looping.
	    Animation animation = new Animation(0.03f, atlas.getRegions());
        animation.setPlayMode(Animation.PlayMode.NORMAL);

        AnimationActor image = new AnimationActor(animation);

		effect = new ActorView(image);
		Gdx.app.log("particles width", ""+effect.p());
		effect.a(-effect.p()/2, -effect.q()/2);
		effect.d(effect.p()/2, effect.q()/2);
		effect.h(3f);
		c(effect);
		
		a(345f, 890f);
	}

	@Override
	public void drawChildren(Batch batch, float parentAlpha){

		// The current factors are saved so the call after super.drawChildren can restore them;
		// otherwise every actor drawn later in the frame would also blend additively.
		blendSrc = batch.getBlendSrcFunc();
		blendDst = batch.getBlendDstFunc();
		// additive blending while the effect is drawn
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(blendSrc, blendDst);

		if(effect.isFinished()){
			remove(); //remove particle actor when animation is complete
		}
	}
	
	public void restart(){
		effect.restart();
	}

	public void startAt(float y) { setY(y); }

}
