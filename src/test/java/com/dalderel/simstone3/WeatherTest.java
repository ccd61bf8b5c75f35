/*
 * These tests start the game against a local WeatherServer that reads an observations file, one
 * semicolon-separated place per line. They check the requests the game sends, the values saved in
 * weatherPrefs(), the actors the scene builds and the messages it shows. The file and server
 * fields live for one test: serve writes the file again on each call but starts the server only
 * once, and stopServer ends the server after the test. The day-and-night test sets the default
 * TimeZone for each start and restores it afterwards.
 */
package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static com.dalderel.simstone3.Player.text;
import static com.dalderel.simstone3.Player.weatherPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.dalderel.simstone3.dialog.MessageDialog;
import com.dalderel.simstone3.environment.BackgroundLayer;
import com.dalderel.simstone3.environment.CelestialBody;
import com.dalderel.simstone3.environment.Clock;
import com.dalderel.simstone3.environment.CloudLayer;
import com.dalderel.simstone3.environment.Ground;
import com.dalderel.simstone3.environment.Moon;
import com.dalderel.simstone3.environment.Rain;
import com.dalderel.simstone3.environment.Snow;
import com.dalderel.simstone3.environment.WeatherIcon;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import weather.WeatherServer;

/** Weather from the local server, day and night at a place, and the location window, played from AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * This place record is used by two tests; its fields are given in the order WeatherServer
     * reads them.
     */
    private static final String LONDON = "London; GB; 51.51; -0.13; 800; 01d; 10; 2; -; -; here";
    private Path file;
    private WeatherServer server;

    /** Writes the observations file for the case and starts the server on it (an edit shows at the next fetch). */
    private void serve(String... places) throws Exception {
        // The temp file is created once per test and rewritten by later calls, as in the two calls
        // of day().
        file = file != null ? file : Files.createTempFile("observations", ".txt");
        Files.write(file, List.of(places));
        // The server is started on the first call only; a test that stops it sets the field back
        // to null.
        if (server == null) server = WeatherServer.start(file);
    }

    @After
    public void stopServer() {
        // The server is null when a test never served one or has already stopped it itself.
        if (server != null) server.stop();
    }

    @Test
    public void aNewPlayerWithoutPermissionGetsTheRainOfTheIpPlaceWithItsThunderAndMusic() throws Exception {
        serve("Rainton; GB; 52.2; 0.12; 201,501; 11d,10d; 80; 6; 1h=25,3h=3; -; here");
        Player player = Player.start();
        // A WeatherIcon appears once the fetched weather has been applied, and the assertions
        // below depend on that.
        player.until(() -> player.find(WeatherIcon.class) != null);
        // The fetch order for a new player: the IP place first, then its city and country.
        assertEquals(List.of("/json", "/data/2.5/weather?q=Rainton,GB&mode=json&appid=YOUR_OPENWEATHERMAP_APP_ID"),
                server.requests());
        assertEquals(40f, weatherPrefs().getFloat("thunderAmount", 0), 0); // a 2xx id
        assertEquals(25f, weatherPrefs().getFloat("rainAmount", 0), 0);    // 1h over 3h
        player.run(1);
        assertTrue(player.find(Rain.class).hasChildren());
        assertTrue(player.find(CloudLayer.class).hasChildren());
        assertTrue(player.game().getAssetManager().get("music/rain.ogg", Music.class).isPlaying()); // rain 75, over 60
        // Fifteen seconds give a thunder strike time to follow its flash.
        player.run(15);
        assertTrue(thunderPlays(player) > 0); // a strike is heard after its flash
        player.quit();
    }

    @Test
    public void aSnowPlaceGivesFlakesTheSnowBackgroundAndTheSnowGround() throws Exception {
        serve("Snowby; NO; 69.65; 18.96; 601,212; 13d,11d; 100; 3; -; 3h=18; here");
        Player player = Player.start();
        player.until(() -> player.find(WeatherIcon.class) != null);
        player.run(1);
        assertEquals(70f, weatherPrefs().getFloat("thunderAmount", 0), 0); // 212
        assertEquals(6f, weatherPrefs().getFloat("snowAmount", 0), 0);     // 18 over 3h, 6 an hour: snow 60
        assertTrue(player.find(Snow.class).hasChildren());
        assertEquals(2, player.find(BackgroundLayer.class).getChildren().size);
        // partFactory is private, so it is read by reflection; ground layers 3 and 4 being on a
        // stage is the snow ground shown.
        Ground ground = field(player.world(), "partFactory");
        assertNotNull(ground.getLayer(3).getStage());
        assertNotNull(ground.getLayer(4).getStage());
        player.quit();
    }

    @Test
    public void theLocationWindowMakesTheNextStartAskForItsCityAndAnUnknownCityShowsItsMessage() throws Exception {
        serve(LONDON);
        Player player = Player.start();
        player.until(() -> player.find(WeatherIcon.class) != null);
        Group window = openLocationWindow(player);
        player.tap(Player.find(window, SelectBox.class::isInstance));
        // The open SelectBox list is the newest child of the HUD root, so it is taken as the last
        // one.
        Group list = (Group) last(player.hud().getRoot());
        player.tap(((Group) list.getChildren().get(0)).getChildren().get(1)); // United Kingdom
        player.tap(Player.find(window, TextField.class::isInstance));
        // The keys type "new atlantiz", delete the z and add s, so the field reads "new atlantis".
        for (int key : new int[] {KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_SPACE,
                KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_N,
                KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_S}) {
            player.key(key);
        }
        // Ticking the CheckBox marks the typed place to be used at the next start.
        player.tap(Player.find(window, CheckBox.class::isInstance));
        player.tap(player.button("LocationWindow", " Save "));
        Set<String> notice = messages(player, 1);
        assertTrue(notice.toString(), notice.contains("Changes will take effect when you next start SimStone 3."));

        player.quit();
        // The request count before the next start is kept, so only that start's requests are
        // compared below.
        int asked = server.requests().size();
        Player next = Player.start(0);
        assertTrue(messages(next, 12).contains("Cannot find city from location preferences."));
        // The forced place comes first: no IP lookup, though the place is still unknown to the device.
        assertEquals(List.of("/data/2.5/weather?q=new atlantis,gb&mode=json&appid=YOUR_OPENWEATHERMAP_APP_ID"),
                server.requests().subList(asked, server.requests().size()));
        next.quit();
    }

    /** Without a network, the failed IP lookup falls back to the cached weather in a frame, not on the lookup's thread. */
    @Test
    public void aFailedIpLookupAppliesTheCachedWeatherInTheNextFrame() throws Exception {
        // No serve call is made, so no server is listening and the IP lookup fails.
        Player player = Player.start(0);
        player.until(() -> player.game().getGameClock() != null && player.game().getGameClock().hasWeather());
        Thread.sleep(1000); // the lookup is refused meanwhile, and no frame runs
        // The failed lookup has not yet applied the cached weather, because no frame ran during
        // the sleep.
        assertFalse(player.game().getGameClock().isWeatherCaptured());
        player.run(0.05);
        assertTrue(player.game().getGameClock().isWeatherCaptured());
        player.quit();
    }

    @Test
    public void aGrantedPermissionWithAFixAsksForThatPlaceAndTheServerDownShowsTheCachedWeather() throws Exception {
        serve(LONDON, "Leeds; GB; 53.8; -1.55; 803; 04d; 60; 5; -; -");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off at first, a granted permission leads the game to open the
        // location settings (request 9003).
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Player player = Player.start();
        player.until(() -> player.find(WeatherIcon.class) != null);
        openLocationWindow(player);
        player.tap(player.button("LocationWindow", " Enable coarse location "));
        ShadowActivity launcher = shadowOf(player.launcher);
        // The permission request is made with code 9002.
        assertEquals(9002, launcher.getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        player.launcher.onRequestPermissionsResult(9002, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult settings = launcher.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(9003, settings.requestCode);
        // The provider is turned on and a fix is set before the game gets its result back from the
        // settings screen, so the fix is available when the settings result is handled.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(53.79);
        fix.setLongitude(-1.54);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // The settings screen returns RESULT_CANCELED, yet the fix set above is still used.
        launcher.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        player.until(() -> weatherPrefs().getString("lastCity", "").equals("Leeds"));
        // The query uses the device fix, 53.79 and −1.54.
        assertEquals("/data/2.5/weather?lat=53.79&lon=-1.54&mode=json&appid=YOUR_OPENWEATHERMAP_APP_ID", last(server.requests()));
        // The saved latitude is the one in the server's reply, 53.8, not the fix's 53.79.
        assertEquals(53.8f, weatherPrefs().getFloat("lastLat", 0), 0.001f); // the reply's place

        server.stop();
        // Clearing the field keeps stopServer from stopping the server a second time.
        server = null;
        player.quit();
        Player next = Player.start(0);
        // Fourteen seconds leave time for the failed download and the cached-weather notice to
        // show in turn.
        Set<String> seen = messages(next, 14);
        assertTrue(seen.toString(), seen.contains("Failed to download weather."));
        assertTrue(seen.toString(), seen.contains("Using cached weather for Leeds."));
        next.quit();
    }

    /** The game reads the wall clock, which a test cannot set: noon and midnight are this instant's at two longitudes. */
    @Test
    public void noonAndMidnightDifferInSunMoonSkyTintAndClock() throws Exception {
        // The zone is saved first, because day() changes the JVM default.
        TimeZone zone = TimeZone.getDefault();
        try {
            // This is the UTC hour of the day now. At 15.5, noon is 12 − 15.5 = −3.5 hours away:
            // day() gives longitude −52.5 and zone GMT−03:00, so the clock reads 12:30. Midnight
            // is −15.5 hours away: the longitude wraps to 127.5 and the zone is GMT+09:00, so the
            // clock reads 00:30.
            double hours = System.currentTimeMillis() / 3600000.0 % 24;
            Object[] noon = day(12 - hours), midnight = day(-hours);
            assertTrue((String) noon[0], ((String) noon[0]).matches("(11|12):.*")); // 11:30 to 12:30 on the device's clock
            assertTrue(((String) midnight[0]).matches("(23|00):.*"));
            // Every snapshot element differs: clock text, sun Y, moon Y, moon mask colour and
            // world tint.
            for (int i = 0; i < noon.length; i++) assertNotEquals(noon[i], midnight[i]);
            assertTrue((float) noon[1] > (float) midnight[1]); // the sun stands higher
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A start at the place whose solar time is UTC plus the given hours, in its zone: clock, sun, moon, sky, tint. */
    private Object[] day(double hoursFromUtc) throws Exception {
        // IEEEremainder wraps the longitude into −180 to 180, so −232.5 becomes 127.5.
        double longitude = Math.IEEEremainder(hoursFromUtc * 15, 360);
        int offset = (int) Math.round(longitude / 15);
        // The format gives a signed two-digit offset, such as "GMT-03:00" or "GMT+09:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        serve("Here; EC; 0.1; " + longitude + "; 800; 01d; 0; 1; -; -; here");
        Player player = Player.start();
        player.until(() -> player.find(WeatherIcon.class) != null);
        player.run(6);
        // Both Colors are copied with new Color, so the snapshot keeps these values after quit.
        Object[] scene = {text(Player.find(player.find(Clock.class), Label.class::isInstance)), player.find(CelestialBody.class).getY(),
                player.find(Moon.class).getY(), new Color(((Actor) field(player.find(Moon.class), "maskImage")).getColor()),
                new Color(player.world().getTint())};
        player.quit();
        return scene;
    }

    private static int thunderPlays(Player player) {
        Sound.Clip one = (Sound.Clip) player.game().getAssetManager().get("sound/thunder_1.ogg", Sound.class);
        // The plays of both thunder sounds are added up, so a strike with either sound counts.
        return one.plays + ((Sound.Clip) player.game().getAssetManager().get("sound/thunder_2.ogg", Sound.class)).plays;
    }

    /** Closes the tutorial if it is open, opens the menu and taps its location button. */
    private static Group openLocationWindow(Player player) throws Exception {
        Actor tutorial = player.find("TutorialWindow");
        // The tutorial is closed only if it is still on the stage; for a returning player it may
        // be absent or already closed.
        if (tutorial != null && tutorial.hasParent()) player.tap(player.button("TutorialWindow", " \u00D7 ")).run(1);
        player.tap(player.opener()).run(1);
        player.tap(player.menuButton(2)).run(1); // photo, share, location, settings, ...
        return (Group) player.find("LocationWindow");
    }

    /** The messages shown over the next seconds, in order. */
    private static Set<String> messages(Player player, double seconds) throws Exception {
        Set<String> seen = new LinkedHashSet<>();
        // The UI is polled every quarter second, and the short sleep gives other threads time
        // between frames. The LinkedHashSet keeps messages in first-seen order and drops repeats.
        for (double t = 0; t < seconds; t += 0.25) {
            player.run(0.25);
            Thread.sleep(10);
            // The UI scene can be null during the start, and in that case no message is read.
            Actor label = player.game().getUiScene() == null ? null
                    : Player.find(player.find(MessageDialog.class), a -> a instanceof Label && !text(a).isEmpty());
            // Only a label still on a stage counts, which leaves out a dialog that has already
            // been removed.
            if (label != null && label.getStage() != null) seen.add(text(label));
        }
        return seen;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static Actor last(Group group) {
        return group.getChildren().get(group.getChildren().size - 1);
    }

}
