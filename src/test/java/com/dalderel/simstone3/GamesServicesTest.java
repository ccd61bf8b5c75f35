/*
 * Drives the games-services flows through Player: it taps menu buttons, feeds results back to the
 * launcher's shadow, and checks which screens were started for a result (by request code) along
 * with the toasts, dialogs and preferences that follow. GoogleApiClient's signed-in flag is static
 * and shared by all tests, so each test sets it before Player.start and the @After method clears
 * it. The started helper drains the launcher's queue of screens started for a result, so each
 * check sees only what was started since the previous call. The codes helper reduces that list to
 * request codes, and shows polls the message dialog while frames run.
 */
package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static com.dalderel.simstone3.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalderel.simstone3.avatar.Cosmetic;
import com.dalderel.simstone3.dialog.MessageDialog;
import com.dalderel.simstone3.environment.TopBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Games services through the menu's buttons and the results the services send back. */
@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {

    @After
    public void signOutOfTheDevice() {
        // Without this reset, the next test would begin signed in and would connect at start.
        GoogleApiClient.setSignedIn(false);
    }

    @Test
    public void signInStartsOneResolutionAndAConnectionOpensTheSavedGames() {
        Player player = Player.start();
        // Drains what the start queued, so the list read below holds only what the toggle taps
        // started.
        started(player);
        player.tap(player.opener()).run(1);
        // Two toggle taps half a second apart must still yield exactly one resolution, with code
        // 9001.
        player.tap(field(player.menu(), "gamesToggle")).run(0.5).tap(field(player.menu(), "gamesToggle")).run(0.5);
        List<IntentForResult> resolutions = started(player);
        assertEquals(1, resolutions.size());
        assertEquals(9001, resolutions.get(0).requestCode);

        // The flag is set before the RESULT_OK arrives, so the reconnect that follows succeeds and
        // opens the saved games under 9006.
        GoogleApiClient.setSignedIn(true);
        shadowOf(player.launcher).receiveResult(resolutions.get(0).intent, Activity.RESULT_OK, null);
        player.run(0.5);
        assertEquals(List.of(9006), codes(started(player)));

        player.tap(field(player.menu(), "gamesToggle")).run(0.5).tap(field(player.menu(), "gamesToggle")).run(0.5);
        resolutions = started(player);
        assertEquals(List.of(9001), codes(resolutions));
        // A cancelled resolution must show the sign-in failure alert and start nothing further.
        shadowOf(player.launcher).receiveResult(resolutions.get(0).intent, Activity.RESULT_CANCELED, null);
        player.run(0.5);
        assertEquals(player.launcher.getString(R.string.signin_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(List.of(), codes(started(player)));
    }

    @Test
    public void achievementsAndQuestsOpenWhenSignedIn() {
        GoogleApiClient.setSignedIn(true);
        Player player = Player.start();
        // Being signed in at start connects at once and opens the saved games; draining them here
        // keeps the button checks below to one code each.
        assertEquals(List.of(9006), codes(started(player)));
        // The menu is reopened and given a second before each button tap.
        player.tap(player.opener()).run(1).tap(field(player.menu(), "achievementsButton")).run(1);
        assertEquals(List.of(9004), codes(started(player)));
        player.tap(player.opener()).run(1).tap(field(player.menu(), "questsButton")).run(1);
        assertEquals(List.of(9005), codes(started(player)));
    }

    @Test
    public void aQuestRewardShowsOnlyOnASuccessfulClaim() {
        GoogleApiClient.setSignedIn(true);
        Player player = Player.start();
        // The milestone's reward bytes are the text expected to show.
        Games.Quests.complete(new Quest("quest1", new Milestone("m1", "50 coins for a rainy day!".getBytes(StandardCharsets.UTF_8))));
        assertTrue(shows(player, "50 coins for a rainy day!", 7));

        // After one toggle tap while signed in, the second quest's reward must not appear within 7
        // seconds.
        player.tap(player.opener()).run(1).tap(field(player.menu(), "gamesToggle")).run(0.5);
        Games.Quests.complete(new Quest("quest2", new Milestone("m2", "A reward never claimed".getBytes(StandardCharsets.UTF_8))));
        assertFalse(shows(player, "A reward never claimed", 7));
    }

    @Test
    public void aChosenSaveRestoresTheProgressThatNewSaved() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.dalderel.simstone3", 0);
        // Progress seeded on the first device: 480 coins, eyes 1 and 2 owned, eyes 2 equipped.
        prefs.edit().putInt("coins", 480).putString("owned.eyes", "1,2").putString("equipped.eyes", "2").commit();
        GoogleApiClient.setSignedIn(true);
        Player player = Player.start();
        IntentForResult picker = started(player).get(0);
        // SNAPSHOT_NEW in the picker's result makes a new save from the seeded progress.
        shadowOf(player.launcher).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
        player.run(0.5);
        assertEquals("Game saved to the cloud.", ShadowToast.getTextOfLatestToast());

        // A new device: no progress kept, the same account.
        player.quit();
        // Clearing the preferences imitates a new device, while the static signed-in flag keeps
        // the same account.
        prefs.edit().clear().commit();
        player = Player.start();
        assertEquals("0", text(field(player.find(TopBar.class), "coinLabel")));
        assertNull(player.find(Cosmetic.class));
        picker = started(player).get(0);
        assertEquals(9006, picker.requestCode);
        // Naming the existing snapshot loads it, which must restore the coin label and both eye
        // preferences and put eyes 2 back on stage.
        shadowOf(player.launcher).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", "simstone3"));
        player.run(0.5);
        assertEquals("Cloud save loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals("480", text(field(player.find(TopBar.class), "coinLabel")));
        assertEquals("1,2", prefs.getString("owned.eyes", ""));
        assertEquals("2", prefs.getString("equipped.eyes", ""));
        assertNotNull(player.find(a -> a instanceof Cosmetic && ((Cosmetic) a).getPartName().equals("eyes")
                && ((Cosmetic) a).getItemNumber() == 2));
    }

    @Test
    public void stopAndStartDisconnectAndConnectWithoutReopeningTheSavedGames() {
        GoogleApiClient.setSignedIn(true);
        Player player = Player.start();
        assertTrue(player.launcher.getApiClient().isConnected());
        List<IntentForResult> savedGames = started(player);
        assertEquals(List.of(9006), codes(savedGames));
        // Stopping disconnects; the cancelled saved-games result arrives between restart and
        // resume, and the reconnect after resume must not start the picker again.
        player.controller.pause().stop();
        assertFalse(player.launcher.getApiClient().isConnected());
        player.controller.restart();
        shadowOf(player.launcher).receiveResult(savedGames.get(0).intent, Activity.RESULT_CANCELED, null);
        player.controller.resume();
        player.run(0.5);
        assertTrue(player.launcher.getApiClient().isConnected());
        assertEquals(List.of(), codes(started(player)));
    }

    /** The screens started for a result since the last call. */
    private static List<IntentForResult> started(Player player) {
        List<IntentForResult> list = new ArrayList<>();
        // Each call removes the entry it returns, so the loop empties the queue and stops at null.
        for (IntentForResult next; (next = shadowOf(player.launcher).getNextStartedActivityForResult()) != null; ) {
            list.add(next);
        }
        return list;
    }

    private static List<Integer> codes(List<IntentForResult> started) {
        List<Integer> list = new ArrayList<>();
        for (IntentForResult r : started) list.add(r.requestCode);
        return list;
    }

    /** Whether the message shows at the top of the screen while the frames run for up to the given time. */
    private static boolean shows(Player player, String message, double seconds) {
        // The dialog is found once and searched again on each pass.
        Group dialog = (Group) player.find(a -> a instanceof MessageDialog);
        // With 7 seconds this makes 14 checks, at t = 0, 0.5, …, 6.5. Each check comes before the
        // next half second of frames, so a message that is already showing counts at once.
        for (double t = 0; t < seconds; t += 0.5) {
            if (Player.find(dialog, a -> a instanceof Label && text(a).equals(message)) != null) return true;
            player.run(0.5);
        }
        return false;
    }

}
