package com.dalderel.simstone3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does and runs its frames on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    static ActivityController<AndroidLauncher> start(int seconds) {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return controller;
    }

    static Actor find(Group group, String name) {
        for (Actor child : group.getChildren()) {
            if (name.equals(child.getName())) return child;
            Actor found = child instanceof Group ? find((Group) child, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> gameLog() {
        return ShadowLog.getLogsForTag("SimStoneGame").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void firstStartLoadsTheSceneAndOpensTheTutorialOnce() {
        ActivityController<AndroidLauncher> first = start(8);
        AndroidLauncher launcher = first.get();
        assertTrue(gameLog().contains("loading finished"));
        assertTrue(gameLog().contains("stages created, first run: tutorial opened"));
        assertNotNull(launcher.getMainGame().getUiScene());
        // The setup callback has run initGameServices, which builds the API client.
        assertNotNull(launcher.getApiClient());
        Actor tutorial = find(launcher.getMainGame().getUiScene().getRoot(), "TutorialWindow");
        assertTrue(tutorial.hasParent() && tutorial.isVisible());
        first.pause().stop().destroy();

        ShadowLog.clear();
        AndroidLauncher second = start(8).get();
        assertEquals(List.of("create", "loading assets", "loading finished", "stages created"), gameLog());
        assertNull(find(second.getMainGame().getUiScene().getRoot(), "TutorialWindow"));
    }
}
