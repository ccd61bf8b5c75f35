// Stand-in for libGDX: ChangeListener; buttons fire a ChangeEvent when clicked.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;

public abstract class ChangeListener implements com.badlogic.gdx.scenes.scene2d.EventListener {
    public static class ChangeEvent extends Event {}

    public boolean handle(Event event) {
        if (!(event instanceof ChangeEvent)) return false;
        changed((ChangeEvent) event, event.getTarget());
        return false;
    }

    public abstract void changed(ChangeEvent event, Actor actor);
}
