/*
 * Shows queued text messages one at a time in a popup window that scales in, stays for two seconds
 * and scales out. enqueue feeds the queue, and act starts the next message whenever the ready flag
 * is set. showNextMessage clears that flag until the shared nextAction runs at the end of the
 * animation, removes the window and sets the flag again. A forced enqueue drops the queue and any
 * running animation, so the new message is the next one shown.
 */
package com.dalderel.simstone3.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dalderel.simstone3.stage.GameStage2;

public class MessageDialog extends Group implements Disposable {

    private GameStage2 game;
    private Label label;
    private Window window;
    /**
     * True when no message is on screen; act reads it to decide whether to start the next one.
     */
    private boolean ready;
    /**
     * One Action instance is reused as the last step of every message's sequence.
     */
    private final Action nextAction;
    private Array<String> messageQueue = new Array<>();

    public MessageDialog(GameStage2 parent) {
        ready = true;
        this.game = parent;
        window = new Window("", parent.getSkin());
        window.setKeepWithinStage(false);
        window.setWidth(1080);

        label = new Label("", parent.getSkin());
        label.setFontScale(1.5f);
        label.setAlignment(1, 1);
        label.setWrap(true);
        window.getTitleTable().add(label).pad(0, 10, 0, 10).expand().fill();

        nextAction = new Action() {

            @Override
            public boolean act(float delta) {
                Gdx.app.log("nextMessageAction", "now");
                window.remove();
                ready = true;
                return true;
            }
        };
    }

    private void showNextMessage() {
        ready = false;
        label.setText(messageQueue.first());
        label.setWrap(true);

        window.setWidth(1040);
        window.d(window.p() / 2, window.q());
        window.a(540 - window.p() / 2, 1750 - window.q());
        window.h_();
        window.f_();
        window.f_();
        // The head is removed only after its text went into the label, so the queue holds only
        // messages not yet shown.
        messageQueue.removeIndex(0);
        c(window);

        // Each message takes 0.5 + 2 + 0.5 = 3 seconds before nextAction clears the window and
        // lets act pick the next one.
        window.addAction(Actions.sequence(
                Actions.scaleTo(0.0f, 0.0f),
                Actions.scaleTo(1.0f, 1f, 0.5f, Interpolation.swingOut),
                Actions.delay(2f),
                Actions.scaleTo(0f, 0f, 0.5f, Interpolation.swingIn), nextAction));
    }

    @Override
    public void act(float delta) {
        // This check runs before super.act, so a freshly started sequence begins advancing in the
        // same frame.
        if (messageQueue.size > 0 && ready) {
            showNextMessage();
        }
        super.act(delta);
    }

    public void enqueue(String message, boolean force) {
        // Force stops the current animation and resets ready, so the message shows on the next act
        // without waiting out the three-second cycle.
        if (force) {
            for (Action action : window.getActions()) {
                window.removeAction(action);
            }
            window.remove();
            ready = true;
            messageQueue.clear();
        }
        messageQueue.a(message);
    }

    public void append(String message) {
        enqueue(message, false);
    }

    public void show(String message) { append(message); }

    @Override
    public void dispose() {
        game = null;
        for (Actor actor : getChildren()) {
            actor.remove();
        }
    }
}
