package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static com.dalderel.simstone3.Player.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalderel.simstone3.environment.CoinParticles;
import com.dalderel.simstone3.environment.CoinSpawner;
import com.dalderel.simstone3.environment.Stone;
import com.dalderel.simstone3.environment.StoneShadow;
import com.dalderel.simstone3.environment.TopBar;
import com.dalderel.simstone3.weather.PhysicsActor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The stone on the ground, moved by keys or tilt; coins that spawn by the love level; the love bar. */
@RunWith(RobolectricTestRunner.class)
public class StoneAndCoinsTest {

    private static void hold(Player player, int keyCode, double seconds) {
        // The key goes through the launcher as a down and an up, so it is held for the frames run
        // in between.
        player.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.run(seconds);
        player.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Runs the frames until a coin is on the stage (90 s at most) and gives the time it took, in ms. */
    private static long untilACoin(Player player, CoinSpawner spawner) {
        long from = SystemClock.uptimeMillis();
        while (!spawner.hasChildren() && SystemClock.uptimeMillis() - from < 90000) player.run(0.25);
        return SystemClock.uptimeMillis() - from;
    }

    private static CoinSpawner spawner(Player player) {
        CoinSpawner spawner;
        // The spawner appears some frames after the start. This waits with no limit until it does.
        while ((spawner = (CoinSpawner) Player.find(player.world().getRoot(), CoinSpawner.class::isInstance)) == null) {
            player.run(0.1);
        }
        return spawner;
    }

    private static float loveBarWidth(Player player) {
        return ((Actor) field(player.find(TopBar.class), "loveBar")).getWidth();
    }

    @Test
    public void theStoneRestsOnTheGroundMovesByKeyOrTiltAndKeepsItsPlace() {
        Player player = Player.start();
        Stone stone = player.find(Stone.class);
        float x = stone.getX(), y = stone.getY();
        player.run(1);
        // A resting stone does not drift during a second of frames.
        assertEquals(y, stone.getY(), 0.01f);
        assertEquals(x, stone.getX(), 0.01f);
        // The ground's top is at 4.41, the walls at 0 and 10.8.
        assertTrue(y > 4.41f && y < 6 && x > 0 && x < 10.8f);
        // The shadow lies under the stone, near its full height while the stone rests.
        StoneShadow shadow = player.find(StoneShadow.class);
        assertEquals(x, shadow.getX(), 0.01f);
        // The shadow's vertical scale is about 0.03 while the stone rests.
        assertEquals(0.03f, ((Actor) field(shadow, "shadowImage")).getScaleY(), 0.005f);

        hold(player, KeyEvent.KEYCODE_DPAD_RIGHT, 1.5);
        // The position is read after 2 more seconds, once the stone has run on after the key is
        // released.
        player.run(2);
        assertTrue(stone.getX() > x + 0.5f);
        x = stone.getX();
        y = stone.getY();

        // A restart on a device with an accelerometer: the stone is back where it was, and a tilt moves it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the restart, so the new start finds an accelerometer.
        shadowOf(sensors).addSensor(accelerometer);
        player = player.restart();
        stone = player.find(Stone.class);
        assertEquals(x, stone.getX(), 0.05f);
        assertEquals(y, stone.getY(), 0.05f);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{5, 9.8f, 0}).build());
        player.run(2);
        assertTrue(stone.getX() < x - 0.5f);
    }

    @Test
    public void theLoveBarFollowsTheLoveLevelWhichARestartKeeps() {
        Player player = Player.start();
        float width = loveBarWidth(player);
        // Moving the stone about raises the love level.
        hold(player, KeyEvent.KEYCODE_DPAD_LEFT, 1.5);
        player.run(0.5);
        assertTrue(loveBarWidth(player) > width + 5);
        width = loveBarWidth(player);
        player = player.restart();
        // The level kept at the pause is shown on the bar (300 wide for 100) after the restart.
        assertEquals(width, loveBarWidth(player), 1.5f);
        // The bar is 3 wide per level point: level 60 gives 180.
        assertEquals(3 * prefs().getFloat("loveLevel", 0), loveBarWidth(player), 1.5f);
    }

    @Test
    public void coinsSpawnAtTheLoveLevelsIntervalAndAreCollectedOnceByTapOrByThemselves() {
        // A coin every 130 minus the love level seconds: 80 s for a new player at 50, 30 s for one at 100.
        Player player = Player.start(0.5);
        long interval = untilACoin(player, spawner(player));
        // The bounds allow 100 ms early and 500 ms late around 130 - 50 = 80 s.
        assertTrue("first coin after " + interval + " ms", interval >= 79900 && interval <= 80500);
        player.quit();
        // A level of 100 gives 130 - 100 = 30 s between coins.
        prefs().edit().putFloat("loveLevel", 100).putBoolean("onboarded", true).commit();
        player = Player.start(0.5);
        CoinSpawner spawner = spawner(player);
        interval = untilACoin(player, spawner);
        assertTrue("first coin after " + interval + " ms", interval >= 29900 && interval <= 30500);

        // Once it has landed, a touch collects it: the burst is at the coin, the counter goes up by one.
        player.run(2.5);
        PhysicsActor coin = (PhysicsActor) spawner.getChildren().get(0);
        float x = coin.getX(), y = coin.getY();
        player.touch(coin.getView(), MotionEvent.ACTION_DOWN).run(0.05);
        Group burst = player.find(CoinParticles.class);
        Actor particle = burst.getChildren().get(0);
        // The particle's centre (x plus half its scaled width) lies at the coin.
        assertEquals(x, particle.getX() + particle.getWidth() * particle.getScaleX() / 2, 0.1f);
        assertEquals(y, particle.getY() + particle.getHeight() * particle.getScaleY() / 2, 0.1f);
        player.touch(coin.getView(), MotionEvent.ACTION_UP).run(0.45);
        // A second tap once it has scored, while it flies to the counter, and its own timed collect, score nothing more.
        player.tap(coin.getView()).run(7);
        // Two clicks are logged, from the touch and from the second tap, yet only one coin is
        // counted.
        assertEquals(2, Player.log("click").size());
        assertEquals(1, prefs().getInt("coins", 0));
        assertEquals("1", field(field(player.find(TopBar.class), "coinLabel"), "text").toString());
        assertFalse(spawner.hasChildren());

        // The next coin, left alone, collects itself.
        untilACoin(player, spawner);
        assertTrue(spawner.hasChildren());
        // Seven seconds covers the coin's own timed collect.
        player.run(7);
        assertFalse(spawner.hasChildren());
        assertEquals(2, prefs().getInt("coins", 0));
        assertEquals("2", field(field(player.find(TopBar.class), "coinLabel"), "text").toString());
    }
}
