// Stand-in for libGDX: scene2d Event (target, listener actor, bubbling, handled/stopped/cancelled).
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    Stage stage;
    Actor target, listenerActor;
    boolean bubbles = true, handled, stopped, cancelled;

    public void handle() { handled = true; }
    public void stop() { stopped = true; }
    public void cancel() { cancelled = true; stopped = true; handled = true; }
    public boolean isCancelled() { return cancelled; }
    public Actor getTarget() { return target; }
    public Actor getListenerActor() { return listenerActor; }
    public Stage getStage() { return stage; }
}
