package com.dalderel.simstone3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does and runs its frames on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void firstStartLoadsTheSceneAndOpensTheTutorialOnce() {
        Player player = Player.start();
        // These log lines show that the first start ran the tutorial branch.
        assertTrue(Player.log("SimStoneGame").contains("loading finished"));
        assertTrue(Player.log("SimStoneGame").contains("stages created, first run: tutorial opened"));
        assertNotNull(player.hud());
        // The setup callback has run initGameServices, which builds the API client.
        assertNotNull(player.launcher.getApiClient());
        Actor tutorial = player.find("TutorialWindow");
        assertTrue(tutorial.hasParent() && tutorial.isVisible());

        // The log is cleared so the second start's lines can be compared as an exact list.
        ShadowLog.clear();
        player = player.restart();
        // Preferences are kept across the restart, so the first-run tutorial line is missing here.
        assertEquals(List.of("create", "loading assets", "loading finished", "stages created"), Player.log("SimStoneGame"));
        assertNull(player.find("TutorialWindow"));
    }
}
