package com.dalderel.simstone3;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import weather.WeatherServer;

/**
 * The README's start command, kept out of the test run: starts the weather server on stubs/weather/observations.txt
 * and AndroidLauncher, runs the game's frames for -Dstart.seconds (20 by default) and keeps the app data in
 * target/start-data between starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Robolectric log output goes to the console.
        ShadowLog.stream = System.out;
        File saved = new File("target/start-data");
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        // The saved preferences are restored before the game starts; on the first start there is
        // nothing to copy.
        copy(saved, prefs);
        WeatherServer server = WeatherServer.start(WeatherServer.OBSERVATIONS);
        try {
            // The run length comes from -Dstart.seconds and defaults to 20.
            Player.start(Integer.getInteger("start.seconds", 20)).quit();
        } finally {
            // The server is stopped even when the game throws, though the preferences are then not
            // saved back.
            server.stop();
        }
        copy(prefs, saved);
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        // A missing source folder gives a null listing, which is treated as empty.
        for (File file : files == null ? new File[0] : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
