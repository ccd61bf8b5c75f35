package com.dalderel.simstone3;

import android.Manifest;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalderel.simstone3.platform.OutfitApi;
import com.dalderel.simstone3.weather.WeatherManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.snapshot.Snapshots;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Platform services behind the game: games sign-in, achievements, quests and cloud saves, the device location that
 * feeds the weather, ads in the launcher's layout, analytics screens and events, and rating. Holds only weak
 * references to the activity; AndroidLauncher sets apiClient, loadingOverlay and adContainer.
 */
public class CloudSaveManager implements OutfitApi {

    private static final String SAVE_NAME = "simstone3";
    private static final String TRACKING_ID = "UA-00000000-1";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    // A location fix is waited for this long before the weather falls back to the IP location.
    private static final long LOCATION_WAIT_MILLIS = 10000L;
    /**
     * The last manager to run init. The process-wide handler reports through this static field, so
     * it follows the newest manager.
     */
    private static CloudSaveManager exceptionReporter;

    public com.google.android.gms.common.api.GoogleApiClient apiClient;
    public GamesConnectionListener loadingOverlay;
    public RelativeLayout adContainer;

    private WeakReference<Application> applicationRef;
    private WeakReference<AndroidLauncher> launcherRef;
    private Tracker tracker;
    private AdView adView;
    /**
     * Location starts enabled. setLocationEnabled(false) also stops running updates.
     */
    private boolean locationEnabled = true;
    /**
     * True from requestLocationUpdates until pause(). startLocationUpdates returns while it is
     * set, so the listener is registered once.
     */
    private boolean locationUpdating;
    /**
     * The location settings screen is offered only the first time this manager finds the provider
     * off.
     */
    private boolean settingsAsked;
    /**
     * showSavedGames sets this. showCloudSaves clears it, so an explicit request opens the screen
     * again.
     */
    private boolean savedGamesStarted;
    private long locationRequestedAt;
    /**
     * Latitude and longitude both 0 mean no fix yet. onLocation and isDirty rely on this.
     */
    private double latitude;
    private double longitude;

    /**
     * One listener instance, so removeUpdates in pause() removes the same listener that was
     * registered.
     */
    private final LocationListener locationListener = this::onLocation;

    public void setApplication(Application application) {
        this.applicationRef = new WeakReference<Application>(application);
    }

    public Application getApplication() {
        // setApplication must have been called first.
        return applicationRef.get();
    }

    public void setLauncher(AndroidLauncher launcher) {
        this.launcherRef = new WeakReference<AndroidLauncher>(launcher);
    }

    public void setLayout(RelativeLayout layout) {
        adContainer = layout;
    }

    private AndroidLauncher launcher() {
        AndroidLauncher launcher = launcherRef == null ? null : launcherRef.get();
        return launcher == null || launcher.isFinishing() ? null : launcher;
    }

    /**
     * Starts analytics, with uncaught exceptions reported through the exception formatter, and the location
     * updates when coarse location is already permitted.
     */
    public void init() {
        AndroidLauncher launcher = launcher();
        if (launcher == null) {
            return;
        }
        tracker = new Tracker(TRACKING_ID);
        // Needs the tracker from the line above. setAdvertisingIdOptOut does nothing while tracker
        // is null.
        setAdvertisingIdOptOut(launcher.getMainGame().getPreferences().getBoolean("optOutOfAdvertisingID", false));

        // One handler per process, reporting through the latest manager before the previous handler runs.
        if (exceptionReporter == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            final AnalyticsExceptionFormatter formatter = new AnalyticsExceptionFormatter();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                exceptionReporter.send("exception", "&exd", formatter.getDescription(thread.getName(), error), "&exf", "1");
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
        // Set after the check, so a later init sends reports through the newer manager instead of
        // installing a second handler.
        exceptionReporter = this;

        // Starts only when the permission is already granted. requestCoarseLocation asks for it
        // otherwise.
        startLocationUpdates();
    }

    /**
     * Puts a banner at the bottom of the launcher's layout, above the game view.
     */
    public void initAds() {
        AndroidLauncher launcher = launcher();
        // An existing banner means it is already in the layout, and a second call adds nothing.
        if (launcher == null || adContainer == null || adView != null) {
            return;
        }
        adView = new AdView(launcher);
        adView.setAdUnitId(AD_UNIT_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(adView, params);
        refresh();
    }

    /** Loads a new ad into the banner. */
    @Override
    public void refresh() {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Shows or hides the banner. */
    @Override
    public void setVisible(boolean visible) {
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Removes the banner for good. */
    @Override
    public void clear() {
        if (adView != null) {
            if (adContainer != null) {
                adContainer.removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        pause();
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        resume();
    }

    public void onDestroy() {
        // Location updates stop before the references are dropped.
        pause();
        clear();
        apiClient = null;
        loadingOverlay = null;
        adContainer = null;
    }

    // ---- Games services ----

    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    @Override
    public boolean isLoaded() {
        return isSignedIn();
    }

    /** A requested sign-in lets the next connection failure open the sign-in screen (request 9001). */
    public void signIn() {
        if (apiClient != null && loadingOverlay != null) {
            loadingOverlay.setSignInPending(true);
            apiClient.connect();
        }
    }

    @Override
    public void start() {
        signIn();
    }

    public void signOut() {
        if (isSignedIn()) {
            Games.signOut(apiClient);
            apiClient.disconnect();
        }
    }

    @Override
    public void stop() {
        signOut();
    }

    /** Unlocks an achievement. */
    @Override
    public void addItem(String achievementId) {
        if (isSignedIn()) {
            Games.Achievements.unlock(apiClient, achievementId);
        }
    }

    /** Adds steps to an incremental achievement. */
    @Override
    public void addItemAt(String achievementId, int steps) {
        if (isSignedIn()) {
            Games.Achievements.increment(apiClient, achievementId, steps);
        }
    }

    /** Reveals a hidden achievement. */
    @Override
    public void removeItem(String achievementId) {
        if (isSignedIn()) {
            Games.Achievements.reveal(apiClient, achievementId);
        }
    }

    public void showAchievements() {
        if (isSignedIn()) {
            startForResult(Games.Achievements.getAchievementsIntent(apiClient), 9004);
        }
    }

    /** The quest list; a completed quest's reward message reaches the game through GamesConnectionListener. */
    public void showQuests() {
        if (isSignedIn()) {
            startForResult(Games.Quests.getQuestsIntent(apiClient, Quests.SELECT_ALL_QUESTS), 9005);
        }
    }

    /** The saved-games screen (request 9006), each time it is asked; when signed out, once sign-in has connected. */
    public void showCloudSaves() {
        savedGamesStarted = false;
        if (isSignedIn()) {
            showSavedGames();
        } else {
            signIn();
        }
    }

    /** Called on every connection: opens the saved-games screen on the launcher's first connection, or when asked. */
    public void showSavedGames() {
        if (isSignedIn() && !savedGamesStarted) {
            savedGamesStarted = true;
            // Titled "Cloud saves", with adding and deleting saves allowed and at most 5 saves
            // listed.
            startForResult(Games.Snapshots.getSelectSnapshotIntent(apiClient, "Cloud saves", true, true, 5), 9006);
        }
    }

    /** Loads the save picked on the saved-games screen into the game. */
    public void loadCloudSave(Intent data) {
        final AndroidLauncher launcher = launcher();
        if (launcher == null || !isSignedIn()) {
            return;
        }
        // Opened with creation off, so only a save that exists is loaded.
        Games.Snapshots.open(apiClient, data.getStringExtra(Snapshots.EXTRA_SNAPSHOT_METADATA), false).setResultCallback(snapshot -> {
            if (snapshot == null) {
                toast(launcher, "Could not load the cloud save.");
            } else {
                // The whole save replaces the progress through loadSaveBytes.
                launcher.getMainGame().loadSaveBytes(snapshot.readFully());
                toast(launcher, "Cloud save loaded.");
            }
        });
    }

    /** Writes the game's progress to the cloud save. */
    public void createCloudSave(final byte[] gameData) {
        final AndroidLauncher launcher = launcher();
        if (launcher == null || !isSignedIn() || gameData == null) {
            return;
        }
        // Always the same name with creation allowed, so each save overwrites the one snapshot
        // named SAVE_NAME.
        Games.Snapshots.open(apiClient, SAVE_NAME, true).setResultCallback(snapshot -> {
            if (snapshot == null) {
                toast(launcher, "Could not save to the cloud.");
            } else {
                snapshot.writeBytes(gameData);
                // The written bytes are kept only once committed.
                Games.Snapshots.commitAndClose(apiClient, snapshot);
                toast(launcher, "Game saved to the cloud.");
            }
        });
    }

    public void rateGame() {
        AndroidLauncher launcher = launcher();
        if (launcher == null) {
            return;
        }
        try {
            // A market: link opens the Play Store app. Without that app, the web page is opened
            // instead.
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcher.getPackageName())));
        } catch (ActivityNotFoundException e) {
            launcher.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + launcher.getPackageName())));
        }
    }

    private void startForResult(Intent intent, int request) {
        AndroidLauncher launcher = launcher();
        if (launcher != null) {
            try {
                launcher.startActivityForResult(intent, request);
            } catch (ActivityNotFoundException e) {
                toast(launcher, "Google Play games is not available.");
            }
        }
    }

    private static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // ---- Location ----

    public boolean hasCoarseLocationPermission() {
        AndroidLauncher launcher = launcher();
        return launcher != null && launcher.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Turns the device location on; without the permission it is asked for (request 9002). */
    public void requestCoarseLocation(boolean enable) {
        // Stored first, so startLocationUpdates sees the new setting, and disabling stops updates
        // at once.
        setLocationEnabled(enable);
        AndroidLauncher launcher = launcher();
        if (!enable || launcher == null) {
            return;
        }
        if (hasCoarseLocationPermission()) {
            startLocationUpdates();
        } else {
            launcher.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 9002);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        if (!enabled) {
            pause();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        setLocationEnabled(enabled);
    }

    @Override
    public boolean isActive() {
        return locationEnabled;
    }

    /**
     * Listens to the network location provider. If it is switched off, the location settings screen is offered
     * once (request 9003, which comes back here).
     */
    public void startLocationUpdates() {
        AndroidLauncher launcher = launcher();
        if (launcher == null || !locationEnabled || locationUpdating || !hasCoarseLocationPermission()) {
            return;
        }
        LocationManager manager = (LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is used, which coarse location allows.
        if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (!settingsAsked) {
                settingsAsked = true;
                startForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9003);
            }
            return;
        }
        locationUpdating = true;
        // Start of the LOCATION_WAIT_MILLIS window that isDirty measures.
        locationRequestedAt = SystemClock.uptimeMillis();
        // At most one update every 15 minutes (15 * 60 * 1000 = 900000 ms), and only after 1000 m
        // of movement.
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15 * 60 * 1000L, 1000f, locationListener,
                Looper.getMainLooper());
        // A cached fix feeds the weather at once instead of waiting for the first update.
        Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last != null) {
            onLocation(last);
        }
    }

    /** A fix feeds the weather; the first one fetches it again for the exact place. */
    private void onLocation(Location location) {
        // Worked out before the new fix is stored. reset() makes the next fix count as first
        // again.
        boolean first = latitude == 0 && longitude == 0;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        AndroidLauncher launcher = launcher();
        WeatherManager weather = launcher == null || launcher.getMainGame() == null ? null : launcher.getMainGame().getGameClock();
        if (weather != null) {
            weather.setLocation(latitude, longitude, true);
            if (weather.hasWeather()) {
                weather.refreshWeather(first);
            }
        }
    }

    /** Stops the location updates. */
    @Override
    public void pause() {
        AndroidLauncher launcher = launcher();
        // Updates are removed only while an activity is reachable. The flag is cleared in any
        // case, so startLocationUpdates can register again.
        if (locationUpdating && launcher != null) {
            ((LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        locationUpdating = false;
    }

    @Override
    public void resume() {
        startLocationUpdates();
    }

    @Override
    public boolean isRunning() {
        return locationUpdating;
    }

    /** Forgets the location fix. */
    @Override
    public void reset() {
        latitude = 0;
        longitude = 0;
    }

    /** True while the first fix is awaited, so the weather waits for it rather than the IP location. */
    @Override
    public boolean isDirty() {
        // Example: requested at uptime 5000 ms, this stays true until 14999 and is false from
        // 15000 on, even without a fix.
        return locationUpdating && latitude == 0 && longitude == 0
                && SystemClock.uptimeMillis() - locationRequestedAt < LOCATION_WAIT_MILLIS;
    }

    /** Latitude of the last fix, 0 when unknown. */
    @Override
    public double getScore() {
        return latitude;
    }

    /** Longitude of the last fix, 0 when unknown. */
    @Override
    public double getRatio() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    // ---- Analytics ----

    public void trackScreen(String screenName) {
        if (tracker != null) {
            tracker.setScreenName(screenName);
            send("screenview");
        }
    }

    public void trackEvent(String category, String action) {
        applyOutfit(category, action, null);
    }

    @Override
    public void setOutfit(String category, String action) {
        trackEvent(category, action);
    }

    @Override
    public void applyOutfit(String category, String action, String label) {
        send("event", "&ec", category, "&ea", action, "&el", label);
    }

    /** An event with a value (e.g. the item number of an equipped shop item). */
    @Override
    public void scheduleApply(String category, String action, String label, long value) {
        send("event", "&ec", category, "&ea", action, "&el", label, "&ev", String.valueOf(value));
    }

    /** A timing: how many milliseconds something took. */
    @Override
    public void scheduleOutfit(String category, String variable, long millis) {
        send("timing", "&utc", category, "&utv", variable, "&utt", String.valueOf(millis));
    }

    public void setAdvertisingIdOptOut(boolean optOut) {
        if (tracker != null) {
            tracker.enableAdvertisingIdCollection(!optOut);
        }
    }

    /** Sends a hit of the given type with its field/value pairs; null values are left out. */
    private void send(String type, String... fields) {
        if (tracker == null) {
            return;
        }
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", type);
        // Fields are read in pairs. A trailing field without a value is dropped, so ("&ec",
        // "Shop", "&el") sends only &ec.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            // A null value, such as a missing label, leaves its field out of the hit.
            if (fields[i + 1] != null) {
                hit.put(fields[i], fields[i + 1]);
            }
        }
        tracker.send(hit);
    }
}
