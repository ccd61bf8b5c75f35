package com.dalderel.simstone3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.dalderel.simstone3.dialog.MainMenuScreen;
import com.dalderel.simstone3.stage.GameStage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game as a player and the services would: starts AndroidLauncher as Robolectric builds it, runs its
 * frames on the main looper, touches actors at their screen positions on the game View and presses keys.
 */
final class Player {

    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher launcher;

    private Player(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.launcher = controller.get();
    }

    /** Starts the launcher and runs its frames until the scene is built (the loading animation included). */
    static Player start() {
        // Eight seconds covers start-up and the loading animation before the scene exists.
        return start(8);
    }

    static Player start(double seconds) {
        return new Player(Robolectric.buildActivity(AndroidLauncher.class).setup()).run(seconds);
    }

    /** Runs the game's frames (and the main looper's other work) for the given time. */
    Player run(double seconds) {
        // Advances the looper's clock and runs whatever falls due, game frames included. For
        // example, 0.05 s becomes 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
        return this;
    }

    /** Runs the frames while a service answers on its own thread, until the condition holds. */
    Player until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds: 20 s of game time and at least 4 s of wall time. The real sleep gives
        // the service thread time to answer, which advancing the looper's clock cannot. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(0.05);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        return this;
    }

    /** Leaves as the system would (pause, stop, destroy) and starts a new launcher on the same app data. */
    Player restart() {
        // The application and its shared preferences outlive the activity, so a restart keeps
        // saved state.
        quit();
        return start();
    }

    void quit() {
        controller.pause().stop().destroy();
    }

    SimStoneGame game() {
        return launcher.getMainGame();
    }

    Stage hud() {
        return game().getUiScene();
    }

    GameStage world() {
        return field(game(), "gameStage");
    }

    /** The first actor on the HUD, then the world, that matches. */
    Actor find(Predicate<Actor> match) {
        // HUD actors win over world actors that match the same predicate.
        Actor found = find(hud().getRoot(), match);
        return found != null ? found : find(world().getRoot(), match);
    }

    Actor find(String name) {
        return find(a -> name.equals(a.getName()));
    }

    <T extends Actor> T find(Class<T> type) {
        return type.cast(find(type::isInstance));
    }

    static Actor find(Group group, Predicate<Actor> match) {
        // Depth first: a child is tested before its own descendants, and the first match in child
        // order is returned.
        for (Actor child : group.getChildren()) {
            if (match.test(child)) return child;
            Actor found = child instanceof Group ? find((Group) child, match) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** A tap at the actor's centre. */
    Player tap(Actor actor) {
        // 0.1 s between down and up lets frames see the press before the release. 0.1 s after lets
        // the release be handled.
        return touch(actor, MotionEvent.ACTION_DOWN).run(0.1).touch(actor, MotionEvent.ACTION_UP).run(0.1);
    }

    /** A touch at the actor's centre on the game View. */
    Player touch(Actor actor, int action) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return touch(actor.getStage(), p.x, p.y, action);
    }

    /** A touch at a point of the stage, in its world units, turned into the game View's pixels. */
    Player touch(Stage stage, float x, float y, int action) {
        View view = gameView();
        // An unmeasured view has width 0. The factor then falls back to 1 instead of collapsing
        // every touch to the origin.
        float sx = view.getWidth() > 0 ? (float) view.getWidth() / Gdx.graphics.getWidth() : 1;
        float sy = view.getHeight() > 0 ? (float) view.getHeight() / Gdx.graphics.getHeight() : 1;
        // Stage units become screen pixels, with y flipped: the stage counts up from the bottom
        // and the screen down from the top. With a 480×800 stage on 1080×1920, (240, 200) becomes
        // (540, 1440).
        float screenX = x / stage.getWidth() * Gdx.graphics.getWidth();
        float screenY = (1 - y / stage.getHeight()) * Gdx.graphics.getHeight();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, screenX * sx, screenY * sy, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool, so it must not be used after this.
        event.recycle();
        return this;
    }

    /** A key pressed and released through the activity. */
    Player key(int keyCode) {
        // Both halves go through the activity. 0.1 s then lets a frame handle the key.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return run(0.1);
    }

    View gameView() {
        ViewGroup layout = (ViewGroup) launcher.findViewById(android.R.id.content);
        return find(layout);
    }

    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Matched by class name alone. The first such View in depth-first order wins.
            if (child.getClass().getName().endsWith("GameView")) return child;
            View found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The messages logged under the tag. */
    static List<String> log(String tag) {
        // ShadowLog keeps entries for the whole test, so callers compare counts against a
        // baseline.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The game's saved progress, as the app keeps it. */
    static SharedPreferences prefs() {
        // PremiumAndSharingTest reads coins from the same file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dalderel.simstone3", Context.MODE_PRIVATE);
    }

    /** The weather the game caches. */
    static SharedPreferences weatherPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dalderel.simstone3.lastWeather", Context.MODE_PRIVATE);
    }

    /** A private field: where to touch, or what an actor shows (the stand-in Label keeps its text to itself). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // getDeclaredField sees only a class's own fields, so the search walks up through the
        // superclasses. The first class declaring the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private fields be read.
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test instead of returning null when no class declares the field.
        throw new AssertionError("no field " + name);
    }

    static String text(Actor label) {
        return field(label, "text").toString();
    }

    /** The first label under the group whose text holds the given text. */
    static Actor label(Actor group, String text) {
        return find((Group) group, a -> a instanceof Label && text(a).contains(text));
    }

    /** The button in the named window whose label reads the text. */
    Actor button(String window, String text) {
        // The label's parent is the button it sits on. A missing window or label ends in a
        // NullPointerException here.
        return label(find(window), text).getParent();
    }

    MainMenuScreen menu() {
        return game().getUiScene().getMainView();
    }

    /** The button that unfolds and folds the menu's column. */
    Actor opener() {
        return field(menu(), "menuOpenerButton");
    }

    /** The column's buttons from the photo one down: photo, share, location, settings, games, achievements, quests. */
    Actor menuButton(int index) {
        // Index 0 is photo and 3 is settings, as MenuTest.SETTINGS uses.
        return Player.<Array<Actor>>field(menu(), "menuButtons").get(index);
    }
}
