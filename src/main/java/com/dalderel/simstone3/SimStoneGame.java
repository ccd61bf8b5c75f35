package com.dalderel.simstone3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dalderel.simstone3.avatar.Cosmetic;
import com.dalderel.simstone3.dialog.MessageDialog;
import com.dalderel.simstone3.platform.Completion;
import com.dalderel.simstone3.platform.OutfitApi;
import com.dalderel.simstone3.stage.GameStage;
import com.dalderel.simstone3.stage.GameStage2;
import com.dalderel.simstone3.stage.LoadingStage;
import com.dalderel.simstone3.weather.WeatherManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game: owns the assets, the world (10.8 x 19.2 units) and HUD (1080 x 1920) viewports, the
 * loading stage, then the world stage (GameStage) and the HUD stage (GameStage2), the weather and
 * clock, the stats, and the player's progress (coins, owned and equipped items by type, share and
 * rating flags) kept in Preferences and as bytes for cloud saves.
 */
public class SimStoneGame implements com.badlogic.gdx.ApplicationListener {
    /** Debug: runs the clock fast and repaints the scenery every frame. */
    public static boolean fastForward = false;
    /** Debug overrides of cloud, wind, rain, snow and thunder (0..100); -1 leaves the live value. */
    public static float savedRotation = -1, savedZoom = -1, savedMood = -1, savedScale = -1, savedCoinsY = -1;

    /** Item types the progress is kept for, in the order they are equipped at start. */
    private static final String[] ITEM_TYPES = {"backgrounds", "balls", "eyes", "hats", "special"};
    private static final String PREFS_NAME = "com.dalderel.simstone3";

    private final FacebookShare facebookShare;
    private final CloudSaveManager platformServices;
    private final BillingManager billing;
    private final Completion setupCallback;

    private AssetManager assets;
    private Viewport worldViewport;
    private Viewport hudViewport;
    private SpriteBatch batch;
    private LoadingStage loadingStage;
    private GameStage gameStage;
    private GameStage2 hudStage;
    private WeatherManager weather;
    private GameStats stats;
    private Preferences prefs;
    private boolean ready = false;
    /**
     * Null until the first check. supportsAccelerometer then keeps the answer.
     */
    private Boolean accelerometer;

    public SimStoneGame(FacebookShare facebookShare, CloudSaveManager platformServices, BillingManager billing, Completion setupCallback) {
        this.facebookShare = facebookShare;
        this.platformServices = platformServices;
        this.billing = billing;
        this.setupCallback = setupCallback;
    }

    @Override
    public void create() {
        Gdx.app.log("SimStoneGame", "create");
        // The same store is handed to GameStats, so stats and progress share one file.
        prefs = Gdx.app.getPreferences(PREFS_NAME);
        stats = new GameStats(this, prefs);
        weather = new WeatherManager();
        // Set before the first frame, so the clock is valid from the start.
        weather.setTime(System.currentTimeMillis());

        assets = new AssetManager();
        worldViewport = new Viewport(10.8f, 19.2f);
        hudViewport = new Viewport(1080f, 1920f);
        batch = new SpriteBatch();

        // The loading stage needs its atlas at once; everything else loads while it is shown.
        assets.load("gfx/loadingscene.pack", TextureAtlas.class);
        // Blocks until this one atlas is in memory. The rest loads frame by frame.
        assets.finishLoadingAsset("gfx/loadingscene.pack");
        loadingStage = new LoadingStage(this, batch);

        // GameStage queues the scenery's assets itself; the HUD, menu and shop ones are queued here.
        gameStage = new GameStage(this, batch);
        assets.load("ui/topbar.pack", TextureAtlas.class);
        assets.load("ui/icons/icons.pack", TextureAtlas.class);
        assets.load("shop/store-purchase-particles.pack", TextureAtlas.class);
        assets.load("shop/category-icons.pack", TextureAtlas.class);
        for (String type : new String[]{"balls", "eyes", "hats", "special", "backgrounds", "premium"}) {
            assets.load("shop/" + type + ".pack", TextureAtlas.class);
        }
        Gdx.app.log("SimStoneGame", "loading assets");
    }

    @Override
    public void resize(int width, int height) {
        if (worldViewport == null) return;
        worldViewport.update(width, height, true);
        hudViewport.update(width, height, true);
    }

    @Override
    public void render() {
        // Capped at 0.25 s, so a long stall does not move the stats or the scene by one huge step.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.25f);
        if (fastForward) {
            // In fast-forward, one real second moves the clock one hour.
            weather.advanceTime(delta * 3600f);
        } else {
            weather.setTime(System.currentTimeMillis());
        }

        if (!ready) {
            // update() returns true once every queued asset is loaded. Progress 1 and shown are
            // set the first time only.
            if (assets.update()) {
                if (!loadingStage.isShown()) {
                    Gdx.app.log("SimStoneGame", "loading finished");
                    loadingStage.setProgress(1f);
                    loadingStage.setShown(true);
                }
            } else {
                loadingStage.setProgress(assets.getProgress());
            }
            loadingStage.act(delta);
            loadingStage.draw();
            // Runs once. After it, ready is true and this branch is never reached again.
            if (loadingStage.isShown() && !loadingStage.isAnimating()) startGame();
            return;
        }
        gameStage.act(delta);
        gameStage.draw();
        hudStage.act(delta);
        hudStage.draw();
    }

    /** Builds the scene once the assets are loaded and the loading animation has ended. */
    private void startGame() {
        gameStage.initActors();
        hudStage = new GameStage2(this, assets.get("ui/uiskin.json", Skin.class), batch);
        // Used only for the log line below.
        boolean firstRun = !prefs.getBoolean("onboarded", false);
        hudStage.initScreens();
        // Needs hudStage, which is built above.
        showShareWindow();
        hudStage.resetWorld();
        Gdx.app.log("SimStoneGame", "stages created" + (firstRun ? ", first run: tutorial opened" : ""));
        // Disposed only after its last draw. render no longer reaches it because ready is set
        // below.
        loadingStage.dispose();
        loadingStage = null;
        ready = true;

        weather.setGameState(gameStage);

        InputMultiplexer input = new InputMultiplexer();
        // The HUD comes first, so a touch it handles does not reach the world stage.
        input.addProcessor(hudStage);
        input.addProcessor(gameStage);
        Gdx.input.setInputProcessor(input);

        setupCallback.onComplete();
    }

    /** Keeps the stone's place and the stats when the app goes to the background. */
    @Override
    public void pause() {
        if (stats != null) stats.setPaused(true);
        // Before startGame the world stage has no stone body to read.
        if (ready && gameStage.getBackgroundLayer() != null && gameStage.getBackgroundLayer().getBody() != null) {
            Body stone = gameStage.getBackgroundLayer().getBody();
            // Saved at 100 times the world units, for example x = 5.4 is stored as 540, matching
            // the HUD viewport's scale.
            prefs.putFloat("lastStoneX", stone.getPosition().x * 100f);
            prefs.putFloat("lastStoneY", stone.getPosition().y * 100f);
            prefs.putFloat("lastStoneAngle", stone.getAngle());
        }
        // One flush writes the stone's place and the love level that setPaused stored.
        if (prefs != null) prefs.flush();
    }

    @Override
    public void resume() {
        if (stats != null) stats.setPaused(false);
    }

    @Override
    public void dispose() {
        // Progress is saved before the stages and assets go.
        pause();
        if (loadingStage != null) loadingStage.dispose();
        if (hudStage != null) hudStage.dispose();
        if (gameStage != null) gameStage.dispose();
        if (batch != null) batch.dispose();
        if (assets != null) assets.dispose();
    }

    // ---- progress ----

    private List<Integer> ids(String key) {
        List<Integer> list = new ArrayList<>();
        // An unset key gives "", which splits to [""] and is skipped, so the list is empty. "3,7"
        // gives [3, 7].
        for (String s : prefs.getString(key, "").split(",")) {
            if (!s.isEmpty()) list.add(Integer.parseInt(s));
        }
        return list;
    }

    private void putIds(String key, List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        // [3, 7] is written as "3,7" and flushed on every write.
        for (Integer id : list) sb.append(sb.length() > 0 ? "," : "").append(id);
        prefs.putString(key, sb.toString());
        prefs.flush();
    }

    public boolean isOwned(String type, int id) {
        return ids("owned." + type).contains(id);
    }

    public boolean isItemOwned(String type, int id) { return isOwned(type, id); }

    public boolean isEquipped(String type, int id) {
        return ids("equipped." + type).contains(id);
    }

    /** Pays the cost in coins and adds the item to the owned ones; false if owned or too dear. */
    public boolean buyItem(int id, String type, int cost) {
        // Ownership is checked before coins, so an owned item is never charged.
        if (isOwned(type, id)) return false;
        if (stats.getCoins() < cost) {
            // Needs the HUD stage for the message.
            getMessages().show("Not enough coins.");
            return false;
        }
        // Coins are taken before the item is recorded as owned.
        stats.addCoins(-cost);
        List<Integer> owned = ids("owned." + type);
        owned.add(id);
        putIds("owned." + type, owned);
        platformServices.trackEvent("Shop", "Buy " + type + " " + id);
        return true;
    }

    /** Puts an owned item on; a new background replaces the old one. */
    public void equipItem(String type, int id) {
        if (isEquipped(type, id)) return;
        if (type.equals("backgrounds")) gameStage.unequip("backgrounds");
        // For backgrounds the list holds only the new id, so one background is saved at a time.
        List<Integer> equipped = type.equals("backgrounds") ? new ArrayList<>() : ids("equipped." + type);
        equipped.add(id);
        putIds("equipped." + type, equipped);
        gameStage.equipItem(type, id);
    }

    /** One background is always in use: equipItem replaces it, nothing only takes it off. */
    public void unequipItem(String type, int id) {
        if (type.equals("backgrounds")) return;
        List<Integer> equipped = ids("equipped." + type);
        equipped.remove(Integer.valueOf(id));
        putIds("equipped." + type, equipped);
        gameStage.unequipItem(type, id);
    }

    /** Equips the saved items; with replace, the items on stage are taken off first (after a load). */
    public void equipSavedItems(boolean replace) {
        if (replace) {
            List<Actor> onStage = new ArrayList<>();
            // Copied first because unequipItem changes the group's children while they are walked.
            for (Actor actor : gameStage.getActorGroup().getChildren()) onStage.add(actor);
            for (Actor actor : onStage) {
                gameStage.unequipItem(((Cosmetic) actor).getPartName(), ((Cosmetic) actor).getItemNumber());
            }
        }
        for (String type : ITEM_TYPES) {
            for (int id : ids("equipped." + type)) {
                // The background already on stage is skipped, so it is not equipped twice.
                if (!type.equals("backgrounds") || id != gameStage.getWeatherState().getBackground()) {
                    gameStage.equipItem(type, id);
                }
            }
        }
        // The background in use is saved, so the shop's tiles and the next start agree with the scene.
        putIds("equipped.backgrounds", Arrays.asList(gameStage.getWeatherState().getBackground()));
    }

    /** Coins from a source; the Play Store rating pays once and is remembered. */
    public void addCoins(int amount, String source) {
        if (source.equals("Playstore")) {
            if (prefs.getBoolean("rated", false)) return;
            // Set before paying, so a second rating pays nothing.
            prefs.putBoolean("rated", true);
        }
        Gdx.app.log("coins", "+" + amount + " from " + source);
        stats.addCoins(amount);
        if (hudStage != null) {
            showShareWindow();
        }
    }

    /** A share rewards once; later shares only thank. */
    public void rewardShare(int amount, String source) {
        if (prefs.getBoolean("shared", false)) return;
        // Set before paying, so only the first share rewards.
        prefs.putBoolean("shared", true);
        addCoins(amount, source);
    }

    /** Rebuilds the share window from the saved shared and rated flags. */
    private void showShareWindow() {
        hudStage.getMainView().showShareWindow(prefs.getBoolean("shared", false), prefs.getBoolean("rated", false));
    }

    public void showQuestComplete(String message) {
        getMessages().show(message);
    }

    /** The progress as bytes for a cloud save: one "key=value" line per progress key. */
    public byte[] getSaveBytes() {
        StringBuilder sb = new StringBuilder();
        // Example: "coins=120", "shared=true", "rated=false", then "owned.balls=1,4",
        // "equipped.balls=4" and so on for each type.
        sb.append("coins=").append(stats.getCoins()).append('\n');
        sb.append("shared=").append(prefs.getBoolean("shared", false)).append('\n');
        sb.append("rated=").append(prefs.getBoolean("rated", false)).append('\n');
        for (String type : ITEM_TYPES) {
            sb.append("owned.").append(type).append('=').append(prefs.getString("owned." + type, "")).append('\n');
            sb.append("equipped.").append(type).append('=').append(prefs.getString("equipped." + type, "")).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Takes back progress saved by getSaveBytes and puts the saved items on. */
    public void loadSaveBytes(byte[] data) {
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            // Split at the first '=', so a value may itself hold '='.
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq), value = line.substring(eq + 1);
            if (key.equals("coins")) {
                // setCoins saves the count and refreshes the top bar at once.
                stats.setCoins(Integer.parseInt(value));
            } else if (key.equals("shared") || key.equals("rated")) {
                prefs.putBoolean(key, Boolean.parseBoolean(value));
            } else if (Arrays.asList(ITEM_TYPES).contains(key.substring(key.indexOf('.') + 1))) {
                prefs.putString(key, value);
            }
        }
        prefs.flush();
        Gdx.app.log("SimStoneGame", "cloud save loaded");
        // Before the scene is ready, only the preferences change.
        if (ready) {
            equipSavedItems(true);
            showShareWindow();
        }
    }

    /**
     * Saves the frame as a PNG under the app's files/screenshots (libGDX local files) and hands it
     * to the Facebook share.
     */
    public void takePhoto() {
        String name = "screenshots/simstone-" + System.currentTimeMillis() + ".png";
        int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // flipY turns the frame buffer's bottom-up rows into a top-down image.
        pixmap.getPixels().put(ScreenUtils.getFrameBufferPixels(0, 0, width, height, true));
        try {
            PixmapIO.writePNG(Gdx.files.local(name), pixmap);
        } catch (Exception e) {
            Gdx.app.error("takePhoto", "cannot save screenshot", e);
            return;
        } finally {
            // The pixmap is freed on both paths, the early return included.
            pixmap.dispose();
        }
        // Tracked and shared only once the file is written.
        platformServices.trackEvent("Share", "Photo");
        facebookShare.onEquip(name);
    }

    /** Whether the device has an accelerometer to tilt the stone with (else the arrow keys). */
    public boolean supportsAccelerometer() {
        if (accelerometer == null) {
            android.hardware.SensorManager sensors = (android.hardware.SensorManager) platformServices.getApplication()
                    .getSystemService(android.content.Context.SENSOR_SERVICE);
            // A missing sensor service counts as no accelerometer.
            accelerometer = sensors != null && sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) != null;
        }
        return accelerometer;
    }

    /** The world stage is going away: the weather stops reporting to it. */
    public void releaseClock() {
        weather.clearGameState();
    }

    // ---- access ----

    public AssetManager getAssetManager() {
        return assets;
    }

    public AssetManager getAssets() { return getAssetManager(); }


    public Viewport getWorldViewport() {
        return worldViewport;
    }

    public Viewport getHudViewport() {
        return hudViewport;
    }

    public WeatherManager getGameClock() {
        return weather;
    }

    public WeatherManager getWeather() { return getGameClock(); }

    public WeatherManager getWeatherSettings() { return getGameClock(); }

    public GameStats getGameStats() {
        return stats;
    }


    public GameStage2 getUiScene() {
        return hudStage;
    }

    public MessageDialog getMessages() {
        return hudStage.getToast();
    }

    public CloudSaveManager getPlatformServices() {
        return platformServices;
    }

    public OutfitApi getAnalytics() {
        return platformServices;
    }

    public FacebookShare getFacebookShare() {
        return facebookShare;
    }

    public BillingManager getSoundManager() {
        return billing;
    }

    public Preferences getPreferences() {
        return prefs;
    }

    public Preferences getSaveStore() { return getPreferences(); }
}
