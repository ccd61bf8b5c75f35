/*
 * Drives the main menu through Player the way a user would, with taps, swipes and key presses, and
 * advances the main looper clock by set times between steps. It then checks each actor's scale,
 * parent, visibility, the tutorial page shown, the last analytics hit and the log. The run() times
 * matter: some assertions catch an animation partway through, such as 0.25 s after the opener is
 * pressed, and others wait until it has ended. The helpers find windows by actor name and read
 * private fields by reflection, so renaming those fields or windows breaks these tests.
 */
package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's column and windows, the tutorial, the message queue and the back key, as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Index into the column's buttons: photo 0, share 1, location 2, settings 3.
     */
    private static final int SETTINGS = 3;

    @Test
    public void openerUnfoldsAndFoldsTheColumn() {
        Player player = Player.start();
        // tap() already runs 0.2 s, so 0.25 s have passed: the first button has started growing
        // while the seventh is still at scale 0, so the buttons unfold one after another from the
        // top.
        player.tap(player.opener()).run(0.05);
        Array<Image> column = field(player.menu(), "menuButtons");
        assertTrue(column.get(0).hasParent() && column.get(0).getScaleX() > 0 && column.get(6).getScaleX() == 0);
        // By 0.95 s every button is attached and at full scale.
        player.run(0.7);
        for (Image button : column) assertTrue(button.hasParent() && button.getScaleX() == 1);

        player.tap(player.opener());
        // Folding starts from the bottom: the seventh button is already shrinking while the first
        // is untouched.
        assertTrue(column.get(6).getScaleX() != 1 && column.get(0).getScaleX() == 1);
        // 0.6 s later every button has been taken off the stage.
        player.run(0.6);
        for (Image button : column) assertFalse(button.hasParent());
    }

    @Test
    public void tutorialTurnsByArrowsAndSwipesAndClosesByItsCrossAndPastEitherEnd() {
        Player player = Player.start();
        // The tutorial is already open on page 1 after start, so its left arrow is hidden and its
        // right arrow is shown.
        assertEquals(1, page(player));
        assertFalse(arrow(player, "leftArrow").isVisible());
        assertTrue(arrow(player, "rightArrow").isVisible());
        // A negative distance swipes left, which turns to the next page.
        swipe(player, -300);
        assertEquals(2, page(player));
        // Four taps from page 2 reach page 6, the last page, where the right arrow is hidden.
        for (int i = 0; i < 4; i++) player.tap(arrow(player, "rightArrow")).run(1);
        assertEquals(6, page(player));
        assertFalse(arrow(player, "rightArrow").isVisible());
        player.tap(arrow(player, "leftArrow")).run(1);
        assertEquals(5, page(player));
        assertTrue(arrow(player, "rightArrow").isVisible() && arrow(player, "leftArrow").isVisible());
        player.tap(arrow(player, "rightArrow")).run(1);
        // From page 6, a left swipe past the last page closes the window instead of turning.
        swipe(player, -300);
        assertNull(player.find("TutorialWindow"));

        // Settings opens it again on page 1; a swipe back from there closes it, and so does its ×.
        open(player, SETTINGS);
        player.tap(player.button("SettingsWindow", " Tutorial ")).run(0.6);
        assertEquals(1, page(player));
        assertNull(player.find("SettingsWindow"));
        // A positive distance swipes right, and from page 1 that closes the window.
        swipe(player, 300);
        assertNull(player.find("TutorialWindow"));
        open(player, SETTINGS);
        player.tap(player.button("SettingsWindow", " Tutorial ")).run(0.6);
        player.tap(player.button("TutorialWindow", " \u00D7 ")).run(0.6);
        assertNull(player.find("TutorialWindow"));
    }

    @Test
    public void aboutOptOutIsStoredPassedOnAndKeptAfterARestart() {
        Player player = Player.start();
        open(player, SETTINGS);
        player.tap(player.button("SettingsWindow", " About ")).run(0.6);
        assertNull(player.find("SettingsWindow"));
        // Returns the first CheckBox found on the HUD, which here is the About window's opt-out
        // box.
        CheckBox optOut = player.find(CheckBox.class);
        assertFalse(optOut.isChecked());
        // While not opted out, the latest hit carries "1" under "&ate".
        assertEquals("1", lastHit(player).get("&ate"));

        player.tap(optOut);
        assertTrue(optOut.isChecked());
        // The choice is written to the game's preferences at once, before OK is pressed.
        assertTrue(Player.prefs()
                .getBoolean("optOutOfAdvertisingID", false));
        player.tap(player.button("AboutWindow", " OK ")).run(0.6);
        assertNull(player.find("AboutWindow"));
        assertEquals("0", lastHit(player).get("&ate"));

        // The restart keeps the same app data, so the stored opt-out must come back checked.
        player = player.restart();
        open(player, SETTINGS);
        // Only 0.2 s here, so the settings window is still closing when About opens.
        player.tap(player.button("SettingsWindow", " About ")).run(0.2);
        assertTrue(((CheckBox) Player.find((Group) player.find("AboutWindow"), CheckBox.class::isInstance)).isChecked());
        assertEquals("0", lastHit(player).get("&ate"));
        // OK while the settings window is still closing: both windows close.
        player.tap(player.button("AboutWindow", " OK ")).run(1);
        assertNull(player.find("SettingsWindow"));
        assertNull(player.find("AboutWindow"));
    }

    @Test
    public void messagesShowOneAfterAnotherEachForItsTime() {
        Player player = Player.start();
        while (player.game().getMessages().hasChildren()) player.run(0.5); // the start's own messages first
        // Baseline count of "nextMessageAction" log entries. Each later entry marks the end of one
        // message.
        int ended = Player.log("nextMessageAction").size();
        player.game().getMessages().show("Not enough coins.");
        player.game().getMessages().show("Weather unavailable.");
        // Timeline from the two show() calls: at 1 s the first message is at full scale; at 2.5 s
        // nothing has ended; at 3.25 s one has ended; at 5.25 s the second is still shown; at 6.25
        // s both have ended.
        player.run(1);
        Group window = (Group) player.game().getMessages().getChildren().get(0);
        assertNotNull(Player.label(window, "Not enough coins."));
        assertEquals(1, window.getScaleX(), 0);

        // The second waits while the first shows for its 3 s, then shows for its own 3 s.
        player.run(1.5);
        assertEquals(ended, Player.log("nextMessageAction").size());
        player.run(0.75);
        assertEquals(ended + 1, Player.log("nextMessageAction").size());
        // The same window object stays up and shows the second text, rather than being replaced.
        assertTrue(window.hasParent());
        assertNotNull(Player.label(window, "Weather unavailable."));
        player.run(2);
        assertEquals(1, window.getScaleX(), 0);
        assertEquals(ended + 1, Player.log("nextMessageAction").size());
        player.run(1);
        assertEquals(ended + 2, Player.log("nextMessageAction").size());
        assertFalse(window.hasParent());
    }

    @Test
    public void backAndEscapeLeaveOnlyWhileTheMenuIsClosed() {
        Player player = Player.start();
        // With the tutorial open, neither key finishes the activity.
        player.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_ESCAPE);
        assertFalse(player.launcher.isFinishing());
        player.tap(player.button("TutorialWindow", " \u00D7 ")).run(0.6);
        player.tap(player.opener()).run(0.7);
        // With the column unfolded, neither key finishes the activity.
        player.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_ESCAPE);
        assertFalse(player.launcher.isFinishing());
        player.tap(player.opener()).run(0.7);
        // With the tutorial closed and the column folded, Escape finishes the activity.
        player.key(KeyEvent.KEYCODE_ESCAPE);
        assertTrue(player.launcher.isFinishing());

        player = player.restart();
        // On a new launcher over the same data, a single Back is enough.
        player.key(KeyEvent.KEYCODE_BACK);
        assertTrue(player.launcher.isFinishing());
    }

    /** Unfolds the column and taps its button at the index (photo, share, location, settings, ...). */
    private static void open(Player player, int index) {
        // 0.7 s lets the column finish unfolding before its button is tapped.
        player.tap(player.opener()).run(0.7);
        player.tap(player.menuButton(index)).run(0.6);
    }

    private static Actor arrow(Player player, String name) {
        return (Actor) field(player.find("TutorialWindow"), name);
    }

    /** A fast swipe across the tutorial's page, to the left for a negative distance. */
    private static void swipe(Player player, float distance) {
        // The page area is the first Container in the tutorial window, found depth first.
        Actor pages = Player.find((Group) player.find("TutorialWindow"), a -> a instanceof Container);
        player.touch(pages, MotionEvent.ACTION_DOWN);
        // Down is at the centre, while move and up land `distance` local units to the side. For
        // -300 they land 300 units left of the centre. No frames run in between, so the gesture
        // counts as fast.
        Vector2 p = pages.localToStageCoordinates(
                new Vector2(pages.getWidth() / 2 + distance, pages.getHeight() / 2));
        player.touch(pages.getStage(), p.x, p.y, MotionEvent.ACTION_MOVE).touch(pages.getStage(), p.x, p.y, MotionEvent.ACTION_UP);
        // 1.1 s lets the page turn, or the window close, finish.
        player.run(1.1);
    }

    /** The tutorial page whose image the player sees. */
    private static int page(Player player) {
        Actor image = Player.find((Group) player.find("TutorialWindow"), a -> a instanceof Image && a.getParent() instanceof Container);
        // The shown texture is read by reflection from the image drawable's "sprite" field.
        Texture shown = ((TextureRegion) field(field(image, "drawable"), "sprite")).getTexture();
        for (int n = 1; n <= 6; n++) {
            try {
                // Compared by identity with each page texture from the asset manager. A page that
                // cannot be fetched throws, and the loop moves on to the next page.
                if (player.game().getAssetManager().get("onboarding/" + n + ".jpg", Texture.class) == shown) return n;
            } catch (IllegalStateException notLoaded) {
                // another page
            }
        }
        // 0 when no page texture matches, for example while the image is changing.
        return 0;
    }

    private static Map<String, String> lastHit(Player player) {
        List<Map<String, String>> hits = ((Tracker) field(player.launcher.gamePlatform, "tracker")).hits;
        // The newest hit is the last entry; an empty list would throw here.
        return hits.get(hits.size() - 1);
    }

}
