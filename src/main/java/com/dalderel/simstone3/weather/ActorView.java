package com.dalderel.simstone3.weather;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group holding one drawn actor (an Image or an AnimationActor) at its origin, with the same size,
 * so the view can be placed, scaled, rotated and tinted as one piece.
 */
public class ActorView extends Group {
    private final Actor actor;

    public ActorView(Actor actor) {
        this.actor = actor;
        // The size is copied once here; later size changes of the drawn actor are not followed.
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);
    }

    public Actor getActor() {
        return actor;
    }

    /** Tint goes to the drawn actor as well as to the view. */
    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        actor.setColor(r, g, b, a);
    }

    /**
     * This goes through the four-float version so that the drawn actor is tinted as well.
     */
    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        setColor(color.r, color.g, color.b, color.a);
    }

    /** True once a non-looping animation has shown its last frame; a still image never finishes. */
    public boolean isAnimationFinished() {
        // A still image always gives false, so callers waiting for it to finish never see it end.
        return actor instanceof AnimationActor && ((AnimationActor) actor).isAnimationFinished();
    }

    public boolean isFinished() { return isAnimationFinished(); }

    public void restartAnimation() {
        if (actor instanceof AnimationActor) ((AnimationActor) actor).restartAnimation();
    }

    public void restart() { restartAnimation(); }
}
