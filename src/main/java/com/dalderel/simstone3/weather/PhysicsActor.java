package com.dalderel.simstone3.weather;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Actor following its Box2D body: each act it takes the body's position (world units) and angle.
 * Its children are laid out in texture pixels around the body centre; the view (texture, region or
 * animation) is centred there and the whole is scaled by 1 / pixelsPerUnit.
 */
public class PhysicsActor extends Group implements Disposable {
    private Body body;
    private ActorView view;
    private float pixelsPerUnit = 100f;
    private float offsetX, offsetY;
    /**
     * The frames and the looping flag are kept so that setFrameDuration can rebuild the animation.
     */
    private Array<? extends TextureRegion> frames;
    private boolean looping;

    public void setBody(Body body) {
        this.body = body;
        // super.setPosition is used so the body's own position is not written back into it.
        if (body != null) super.setPosition(body.getPosition().x, body.getPosition().y);
    }


    public Body getBody() {
        return body;
    }


    public ActorView getView() {
        return view;
    }


    public ActorView getImage() { return getView(); }

    public void setTexture(Texture texture) {
        setView(new Image(texture));
    }

    public void setRegion(TextureRegion region) {
        setView(new Image(region));
    }


    /** Plays the regions one after another, frameDuration seconds each, looping or once. */
    public void setAnimation(float frameDuration, Array<? extends TextureRegion> regions, boolean loop) {
        frames = regions;
        looping = loop;
        Animation animation = new Animation(frameDuration, regions);
        animation.setPlayMode(loop ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
        // An existing AnimationActor is reused, so the view keeps its place and its state time.
        if (view != null && view.getActor() instanceof AnimationActor) {
            ((AnimationActor) view.getActor()).setAnimation(animation);
        } else {
            setView(new AnimationActor(animation));
        }
    }

    /** Changes the frame duration of the running animation. */
    public void setFrameDuration(float frameDuration) {
        // This does nothing until setAnimation has been called.
        if (frames != null) setAnimation(frameDuration, frames, looping);
    }

    private void setView(com.badlogic.gdx.scenes.scene2d.Actor drawn) {
        // The old view only leaves the group; its drawn actor is not disposed here.
        if (view != null) view.remove();
        view = new ActorView(drawn);
        addActor(view);
        placeView();
    }

    /** Draw size in world units. */




    /** An inactive body takes no part in the simulation (e.g. a pooled coin). */
    public void setActive(boolean active) {
        if (body != null) body.setActive(active);
    }


    /** Starts from a clean slate: no view, no offset, 100 pixels per unit. */
    public void clearView() {
        if (view != null) view.remove();
        view = null;
        offsetX = offsetY = 0;
        // The scale is also reset to 1/100.
        setPixelsPerUnit(100f);
    }


    /** Texture pixels per world unit: a 512 pixel texture with 200 is drawn 2.56 units wide. */
    public void setPixelsPerUnit(float pixelsPerUnit) {
        this.pixelsPerUnit = pixelsPerUnit;
        setScale(1f / pixelsPerUnit);
    }

    public float getPixelsPerUnit() {
        return pixelsPerUnit;
    }

    /** Shifts the view from the body centre, in texture pixels. */
    public void setViewOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        placeView();
    }

    private void placeView() {
        if (view == null) return;
        // For a 100 x 60 view with offset (10, 0), the position is (-40, -30) and the origin is
        // (40, 30). The view therefore turns and scales about the body centre.
        view.setPosition(-view.getWidth() / 2f + offsetX, -view.getHeight() / 2f + offsetY);
        view.setOrigin(view.getWidth() / 2f - offsetX, view.getHeight() / 2f - offsetY);
        // This always sets a uniform scale, so any height factor set by sizeChanged is lost.
        setScale(1f / pixelsPerUnit);
    }

    /** A size in world units fits the view to it (e.g. a ball's diameter). */
    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // A view and widths above 0 are needed; this also keeps the division from being by zero.
        if (view != null && getWidth() > 0 && view.getWidth() > 0) {
            // A 256 pixel view on a 0.5 unit width gives 512 pixels per unit and a width scale of
            // 1/512.
            pixelsPerUnit = view.getWidth() / getWidth();
            setScale(getWidth() / view.getWidth(), getHeight() / view.getHeight());
        }
    }

    /** Moving the actor moves its body too (position in world units). */
    @Override
    public void setPosition(float x, float y) {
        // The body keeps its angle; only its position moves.
        if (body != null) body.setTransform(x, y, body.getAngle());
        super.setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        // While the body is inactive the actor stays where it was last placed.
        if (body != null && body.isActive()) {
            super.setPosition(body.getPosition().x, body.getPosition().y);
            // Box2D angles are in radians; scene2d rotation is in degrees.
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
        super.act(delta);
    }

    /** Takes the actor off the stage and its body out of the world. */
    public void release() {
        remove();
        if (body != null) {
            // Destroying the body also removes its fixtures and joints. Clearing the field means a
            // second release only removes the actor.
            body.getWorld().destroyBody(body);
            body = null;
        }
    }

    @Override
    public void dispose() {
        release();
    }
}
