package com.dalderel.simstone3.weather;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor playing an Animation: the state time advances in act and the current key frame is drawn.
 * Its size is the size of the first frame.
 */
public class AnimationActor extends Actor {
    private Animation animation;
    private float stateTime = 0;

    public AnimationActor(Animation animation) {
        setAnimation(animation);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // Frame 0 sets the size, so later frames of another size are stretched to it.
        TextureRegion first = animation.getKeyFrame(0);
        setSize(first.getRegionWidth(), first.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        // State time is not reset by setAnimation, so a swapped animation carries on from the
        // current time.
        stateTime += delta;
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only position and own scale are applied here; rotation comes from the enclosing groups.
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
    }

    public boolean isAnimationFinished() {
        return animation.isAnimationFinished(stateTime);
    }

    public void restartAnimation() {
        // Rewinding lets a non-looping animation play again from its first frame.
        stateTime = 0;
    }
}
