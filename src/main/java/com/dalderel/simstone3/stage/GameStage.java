/*
 * Runs a scene of a box2d world walled on four sides, layered scenery actors, a TintGroup of
 * cosmetics and four looping music tracks. The constructor builds the world and only queues
 * assets; initActors must run once the AssetManager has loaded them, because it assigns the layers
 * and music that act, findCharacter, unequip and updateWind dereference. Each act sets ambience
 * volumes, recolors layers when a refresh is due, sets gravity, steps physics at a fixed rate and
 * reports the stone body to game stats. The characters array is a scratch list shared by several
 * methods.
 */
package com.dalderel.simstone3.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.dalderel.simstone3.SimStoneGame;
import com.dalderel.simstone3.weather.ItemManager;
import com.dalderel.simstone3.avatar.Ball;
import com.dalderel.simstone3.avatar.Cosmetic;
import com.dalderel.simstone3.avatar.Eyes;
import com.dalderel.simstone3.avatar.Hat;
import com.dalderel.simstone3.avatar.TintGroup;
import com.dalderel.simstone3.special.SpecialItem;
import com.dalderel.simstone3.arena.Wall;
import com.dalderel.simstone3.environment.BackgroundLayer;
import com.dalderel.simstone3.environment.CelestialBody;
import com.dalderel.simstone3.environment.CloudLayer;
import com.dalderel.simstone3.environment.CoinParticles;
import com.dalderel.simstone3.environment.CoinSpawner;
import com.dalderel.simstone3.environment.Grass;
import com.dalderel.simstone3.environment.Ground;
import com.dalderel.simstone3.environment.Moon;
import com.dalderel.simstone3.environment.Rain;
import com.dalderel.simstone3.environment.Snow;
import com.dalderel.simstone3.environment.Stone;
import com.dalderel.simstone3.environment.StoneShadow;
import com.dalderel.simstone3.environment.Thunder;
import com.dalderel.simstone3.environment.WeatherIcon;
import com.dalderel.simstone3.shop.ShopItem;

/*
 * GameStage
 *
 * Stage that holds the scenery layers, the equipped cosmetics and the physics world they live in
 *
 */
public class GameStage extends Stage {
    /**
     * Stone actor whose body position and angle act passes to game stats on every unpaused frame.
     */
    private Stone backgroundLayer;
    /**
     * Ground supplies four layers: initActors adds layers 1 and 3 behind the stone and cosmetics,
     * and layers 2 and 4 in front of them.
     */
    private Ground partFactory;

    /**
     * Only the bottom Wall is kept; the other three are constructed in createWorld but not
     * referenced afterwards.
     */
    private Wall bottomBoundary;

    /**
     * sunLayer and its flare share the CelestialBody class with different textures; the flare is
     * the last actor added in initActors, so it draws over the other scenery.
     */
    private CelestialBody sunLayer;
    private CelestialBody sunFlareLayer;
    /**
     * Updated each refresh with moon altitude and time of day, and its mask is scaled by moon
     * phase.
     */
    private Moon skyLayer;
    private CloudLayer starLayer;

    /**
     * A single vector that act rewrites every frame and hands to world.setGravity.
     */
    private Vector2 gravity;

    private World world;

    private BackgroundLayer weatherState;

    private Grass particleLayer;

    private CoinParticles hud;

    private CoinSpawner thunderLayer;
    private Snow cloudLayer;
    private StoneShadow colorLayer;

    private Rain groundLayer;

    private Thunder rainLayer;
    private SimStoneGame game;

    /**
     * Frame time not yet consumed by fixed 1/60 s physics steps; the leftover carries into the
     * next frame.
     */
    private float timer = 0;

    private Music ambienceMusic;
    private Music ambienceNightMusic;
    private Music rainMusic;
    private Music rainSoftMusic;

    /**
     * getTint returns this same mutable instance, so holders of it see each refresh's new values.
     */
    private Color tint = new Color(1, 1, 1, 1);

    // This doesn't need to be checked faster than once every five
    // seconds
    private float idleTimer = 0;
    /**
     * Starts at 5 and drops by one per refresh in act, so each of the first five frames refreshes;
     * afterwards only the other conditions trigger it.
     */
    private int flashesLeft = 5;

    // an array of all the selected characters
    private Array<Cosmetic> characters = new Array<Cosmetic>();
    /**
     * Holds the last sum computed by updateWind; it stays stale until updateWind runs again.
     */
    private float windForce;
    // our data container
    private final ItemManager dataStore;
    /**
     * Becomes true only at the end of initActors and is never reset.
     */
    private boolean ready = false;
    /**
     * Every child is cast to Cosmetic, so any other actor added here makes findCharacter, unequip,
     * unequipItem and updateWind throw ClassCastException.
     */
    private TintGroup actorGroup;


    /**
     * createWorld runs before loadAssets; the actors are not built here, since initActors needs
     * the queued assets to be loaded first.
     */
    public GameStage(SimStoneGame game, SpriteBatch batch) {
        super(game.getWorldViewport(), batch);
        Gdx.app.log("new", "GameStage");

        this.game = game;

        Gdx.app.log("call", "createWorld");
        createWorld();

        Gdx.app.log("call", "loadAssets");
        loadAssets();

        dataStore = new ItemManager();

    }

    /**
     * Only queues loads on the game's AssetManager; nothing can be fetched until the manager
     * finishes, and initActors relies on that.
     */
    private void loadAssets() {
        // Every queued texture gets linear min and mag filtering with no mipmaps.
        TextureLoader.TextureParameter textureLoadingParams = new TextureLoader.TextureParameter();
        textureLoadingParams.genMipMaps = false;
        textureLoadingParams.minFilter = Texture.TextureFilter.Linear;
        textureLoadingParams.magFilter = Texture.TextureFilter.Linear;

        game.getAssetManager().load("gfx/ground/ground-front.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/ground/ground-back.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/ground/ground-front-snow.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/ground/ground-back-snow.png", Texture.class, textureLoadingParams);

        game.getAssetManager().load("gfx/sun.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/sun-flares.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/moon.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/moon-mask.png", Texture.class, textureLoadingParams);

        game.getAssetManager().load("gfx/stones/1.png", Texture.class, textureLoadingParams);

        game.getAssetManager().load("gfx/stone-shadow.png", Texture.class, textureLoadingParams);

        game.getAssetManager().load("gfx/coin.pack", TextureAtlas.class);

        game.getAssetManager().load("gfx/grass/grass.pack", TextureAtlas.class);
        game.getAssetManager().load("gfx/coincollectparticles.pack", TextureAtlas.class);
        game.getAssetManager().load("gfx/weather-icons.pack", TextureAtlas.class);

        game.getAssetManager().load("gfx/clouds/clouds.pack", TextureAtlas.class);

        game.getAssetManager().load("gfx/rain/rain.pack", TextureAtlas.class);
        game.getAssetManager().load("gfx/snow.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/thunder.png", Texture.class, textureLoadingParams);
        game.getAssetManager().load("gfx/thunder_glow.png", Texture.class, textureLoadingParams);

        game.getAssetManager().load("sound/thunder_1.ogg", Sound.class);
        game.getAssetManager().load("sound/thunder_2.ogg", Sound.class);

        game.getAssetManager().load("ui/uiskin.json", Skin.class);

        game.getAssetManager().load("music/ambience.ogg", Music.class);
        game.getAssetManager().load("music/ambience_night.ogg", Music.class);
        game.getAssetManager().load("music/rain.ogg", Music.class);
        game.getAssetManager().load("music/rain-soft.ogg", Music.class);

        game.getAssetManager().load("sound/coin_collect_1.ogg", Sound.class);
        game.getAssetManager().load("sound/coin_collect_2.ogg", Sound.class);
        game.getAssetManager().load("sound/coin_collect_3.ogg", Sound.class);

        // Fonts need their own parameter object, because TextureParameter only applies to Texture
        // loads.
        BitmapFontLoader.BitmapFontParameter font_params = new BitmapFontLoader.BitmapFontParameter();
        font_params.minFilter = Texture.TextureFilter.Linear;
        font_params.magFilter = Texture.TextureFilter.Linear;

        game.getAssetManager().load("ui/timefont.fnt", BitmapFont.class, font_params);
        game.getAssetManager().load("ui/opensans.fnt", BitmapFont.class, font_params);
        game.getAssetManager().load("onboarding/arrow.png", Texture.class, textureLoadingParams);
    }

    /**
     * The second World argument, false, turns off body sleeping, so resting bodies keep being
     * simulated.
     */
    private void createWorld() {
        gravity = new Vector2(0, -10);
        world = new World(gravity, false);

        bottomBoundary = new Wall(Wall.Side.BOTTOM, world);
        new Wall(Wall.Side.LEFT, world);
        new Wall(Wall.Side.RIGHT, world);
        new Wall(Wall.Side.TOP, world);
    }

    public ItemManager getDataStore() {
        return dataStore;
    }

    public boolean isReady() {
        return ready;
    }


    /**
     * Collects cosmetics whose part name equals type and whose item number is in mustHave, then
     * returns one of them at random, or null when none match. Contains is called with identity
     * false, so the boxed item numbers compare by value.
     */
    public Cosmetic findCharacter(String type, Array<Integer> mustHave) {
        characters.clear();
        if (actorGroup.hasChildren()) {
            for (Actor actor : actorGroup.getChildren()) {
                if (((Cosmetic) actor).getPartName().equals(type)) {
                    if (mustHave.contains(((Cosmetic) actor).getItemNumber(), false)) {
                        characters.add(((Cosmetic) actor));
                    }
                }
            }
        }

        // MathUtils.random with ints includes both ends: for three matches it picks an index from
        // 0 to 2, so each match has an equal chance.
        return (characters.size > 0 ? characters.get(MathUtils.random(0, characters.size - 1)) : null);

    }

    @Override
    public void act(float delta) {
        // Weather is requested on every frame until the clock holds some, but only while analytics
        // is not dirty; its score and ratio are passed along.
        if (!game.getGameClock().hasWeather() && !game.getAnalytics().isDirty()) {
            game.getGameClock().requestWeather(game.getAnalytics().getScore(), game.getAnalytics().getRatio(), true);
        }

        // The ambience cap depends on rain intensity: above 60 it is 0.1, above 30 it is 0.2,
        // otherwise 0.3. Exactly 60 falls in the 0.2 tier.
        if (game.getGameClock().getRainIntensity() > 60) {
            // This only sets a volume; whether the rain loop is playing was decided by
            // chanceOfRain in onWeatherCaptured.
            rainMusic.setVolume(0.3f);
            // Day volume is time of day plus 0.1 and night volume is minus time of day, both
            // clamped to the cap. Example with no rain: time of day -0.05 gives 0.05 for each
            // loop; with time of day 0.5 and heavy rain, day gets 0.1 and night gets 0. The
            // comparison skips setVolume when nothing changed.
            if (ambienceMusic.getVolume() != (float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.1f)) {
                ambienceMusic.setVolume((float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.1f));
            }
            if (ambienceNightMusic.getVolume() != (float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.1f)) {
                ambienceNightMusic.setVolume((float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.1f));
            }

        } else if (game.getGameClock().getRainIntensity() > 30) {
            rainSoftMusic.setVolume(0.3f);
            if (ambienceMusic.getVolume() != (float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.2f)) {
                ambienceMusic.setVolume((float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.2f));
            }
            if (ambienceNightMusic.getVolume() != (float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.2f)) {
                ambienceNightMusic.setVolume((float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.2f));
            }
        } else {

            if (ambienceMusic.getVolume() != (float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.3f)) {
                ambienceMusic.setVolume((float) MathUtils.clamp(game.getGameClock().getTimeOfDay() + 0.1f, 0, 0.3f));
            }
            if (ambienceNightMusic.getVolume() != (float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.3f)) {
                ambienceNightMusic.setVolume((float) MathUtils.clamp(-game.getGameClock().getTimeOfDay(), 0, 0.3f));
            }
        }

        idleTimer -= delta;

        // A refresh runs when stats ask for a redraw, the idle timer has run out, startup flashes
        // remain, or fast-forward is on.
        if (game.getGameStats().needsRedraw() || idleTimer <= 0 || flashesLeft > 0 || SimStoneGame.fastForward) {
            float tod = (float) game.getGameClock().getTimeOfDay();

            // Worked values: time of day 1 gives white (1,1,1); 0 gives (0.5,0.4,0); -0.5 gives
            // (0.25,0.1,0.5). Blue uses the absolute value, so it rises toward both ends of the
            // range.
            tint.set(MathUtils.clamp(0.5f + (0.5f * tod), 0, 1), MathUtils.clamp(0.4f + (0.6f * tod), 0, 1), MathUtils.clamp(Math.abs(tod), 0, 1), 1);

            // Moon altitude, passed with tod to skyLayer.update and colorLayer.updateShadow.
            float todAsAlpha = (float) game.getGameClock().getMoonAltitude();

            skyLayer.setMaskColor(game.getGameClock().getMaskColor().r, game.getGameClock().getMaskColor().g, game.getGameClock().getMaskColor().b);


            sunLayer.update(tod);
            sunFlareLayer.update(tod);

            skyLayer.update(todAsAlpha, tod);
            skyLayer.setMaskScale((float) game.getGameClock().getMoonPhase());

            actorGroup.setTintAll(tint.r, tint.g, tint.b);
            colorLayer.updateShadow(tod, todAsAlpha);
            particleLayer.updateTint();
            backgroundLayer.updateTint();
            partFactory.update();
            weatherState.update();
            starLayer.refreshClouds();

            // Resetting to 5 means that, with no other trigger, the next refresh comes five
            // seconds later; flashesLeft keeps dropping on every refresh.
            idleTimer = 5;
            flashesLeft--;
        }
        // The clock display is updated on every frame, outside the throttled refresh.
        game.getUiScene().getEffectLayer().setTime(game.getGameClock().getHour(), game.getGameClock().getMinute());

        if (game.supportsAccelerometer()) {
            if (!game.getGameStats().isPaused()) {
                // Tilt drives gravity: x is clamped to -5..5 and y to -10..-5, so gravity always
                // pulls down at least 5. Example: accelerometer (3, 9.8) gives gravity (-3, -9.8).
                gravity.set(MathUtils.clamp(-Gdx.input.getAccelerometerX(), -5, 5), MathUtils.clamp(-Gdx.input.getAccelerometerY(), -10, -5));
            } else {
                gravity.set(0, -10);
            }

            world.setGravity(gravity);
        } else {
            // LEFT wins when both arrows are held, so x is -10, 0 or 10, with y fixed at -10.
            int xAxis = Gdx.input.isKeyPressed(Input.Keys.LEFT) ? -10 : Gdx.input.isKeyPressed(Input.Keys.RIGHT) ? 10 : 0;
            gravity.set(xAxis, -10);
            world.setGravity(gravity);
        }
        timer += delta;

        // fixed 60 Hz physics step
        while (timer > 1 / 60f) {
            // 6 velocity and 3 position iterations per step. Example: delta 0.04 on an empty
            // accumulator runs two steps and carries about 0.0067 s. There is no step cap, so a 1
            // s frame runs about 60 steps in a row.
            world.step(1 / 60f, 6, 3);
            timer -= 1 / 60f;
        }

        if (!game.getGameStats().isPaused()) {
            // Skipped while paused, although the physics steps above still run.
            game.getGameStats().update(delta, backgroundLayer.getBody().getPosition().x, backgroundLayer.getBody().getPosition().y, backgroundLayer.getBody().getAngle());
        }
        // Actors act after the physics steps, so they read body positions from this frame.
        super.act(delta);
    }

    /**
     * Spreads number calls to thunderLayer.spawnCoin(false) evenly over period seconds, each with
     * up to 0.1 s of random extra delay. Example: 4 over 2 s gives delays 0, 0.5, 1.0 and 1.5 plus
     * jitter. With number 0 the float division gives no exception and the loop does not run.
     */
    public void scheduleThunder(int number, float period) {
        final float interval = period / number;

        for (int i = 0; i < number; i++) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    thunderLayer.spawnCoin(false);
                }
            }, (i * interval) + (MathUtils.random(0, 0.1f)));
        }
    }

    public void unequip(String type) {
        // Backgrounds are not cosmetics; the one to remove is whatever weatherState currently
        // shows, and its shop tile state is then reset.
        if (type.equals("backgrounds")) {
            Gdx.app.log("unequipping", "background");
            game.unequipItem("backgrounds", weatherState.getBackground());
            ShopItem tmpitem = game.getUiScene().getShopMenu().getItemGrid().findItem("backgrounds", weatherState.getBackground());
            if (tmpitem != null) {
                game.getUiScene().getShopMenu().getItemGrid().findItem("backgrounds", weatherState.getBackground()).setState(game.isItemOwned(tmpitem.getItemType(), tmpitem.getItemId()), false);
            }

        } else {
            // Other types remove every cosmetic with that part name, going through the game and
            // refreshing each item's price from the characters snapshot.
            characters.clear();
            if (actorGroup.hasChildren()) {
                for (Actor actor : actorGroup.getChildren()) {
                    if (((Cosmetic) actor).getPartName().equals(type)) {
                        characters.add(((Cosmetic) actor));
                    }
                }
            }

            for (int i = characters.size - 1; i >= 0; i--) {
                game.unequipItem(type, characters.get(i).getItemNumber());
                game.getUiScene().getShopMenu().getItemGrid().refreshItemPrice(characters.get(i).getItemNumber());
            }
        }
        // Wind is recomputed after either branch, because the set of cosmetics may have changed.
        updateWind();
    }

    public void equipItem(String item, int number) {
        // The analytics event is recorded before delegating to dataStore; equipItemScaled records
        // it after.
        game.getAnalytics().scheduleApply("Shop Item", "Equip", item, number);

        Gdx.app.log("equipItem 1", "");
        dataStore.equip(this, item, number);
    }

    /**
     * Same as equipItem, but passes width and height through to the ItemManager.
     */
    public void equipItemScaled(String item, int number, float w, float h) {
        Gdx.app.log("equipItem 2", "");
        dataStore.equip(this, item, number, w, h);
        game.getAnalytics().scheduleApply("Shop Item", "Equip", item, number);
    }

    /**
     * With mustHighlight, adds one WeatherIcon per clock icon, passing each its index for
     * bounceIn; otherwise shows a status message. Which message depends on whether a location is
     * known and weather was captured, falling back to condition when location is null or empty.
     */
    public void onWeatherCaptured(String condition, String location, float temperature, float precipitation, float chanceOfRain, float clouds, boolean mustHighlight) {
        Gdx.app.log("weatherCaptured", condition + " / " + location + " / " + mustHighlight);
        if (mustHighlight) {
            int i = 0;
            for (String s : game.getGameClock().getWeatherIcons()) {
                WeatherIcon wi = new WeatherIcon(this, s);
                addActor(wi);
                wi.bounceIn(i);
                i++;
            }

        } else {
            if (game.getGameClock().hasLocation()) {
                if (game.getGameClock().isWeatherCaptured()) {
                    if (location == null || location.equals("")) {
                        game.getUiScene().showMessage("Using cached weather for " + condition + ".");
                    } else {
                        game.getUiScene().showMessage("Using cached weather for " + location + ".");
                    }

                } else {
                    game.getUiScene().showMessage("Weather service unavailable, using last weather saved.");
                }
            } else {
                game.getUiScene().showMessage("Location unknown. See location settings in SimStone 3 menu.");
            }
        }

        // Rain loops are started here and their volume is set each frame in act; the loop that no
        // longer fits the rain is stopped.
        if (chanceOfRain > 60) {
            rainMusic.play();
            rainSoftMusic.stop();
        } else if (chanceOfRain > 30) {
            rainSoftMusic.play();
            rainMusic.stop();
        } else {
            rainMusic.stop();
            rainSoftMusic.stop();
        }

        starLayer.spawnClouds();
        // Zeroing idleTimer makes the next act run the refresh with the new weather.
        idleTimer = 0;
    }

    /**
     * Matches on both part name and item number, then calls release and then onAttach on each
     * match. The analytics event is recorded even if nothing matches.
     */
    public void unequipItem(String type, int number) {
        game.getAnalytics().scheduleApply("Shop Item", "Unequip", type, number);
        characters.clear();
        if (actorGroup.hasChildren()) {
            for (Actor actor : actorGroup.getChildren()) {
                if (((Cosmetic) actor).getPartName().equals(type) && ((Cosmetic) actor).getItemNumber() == number) {
                    characters.add(((Cosmetic) actor));
                }
            }
        }

        for (int i = characters.size - 1; i >= 0; i--) {
            characters.get(i).release();
            characters.get(i).onAttach();
        }
        updateWind();
    }

    @Override
    public void dispose() {
        // Null checks let dispose run even if initActors never did, since the music and layers are
        // only assigned there.
        if (ambienceMusic != null) {
            ambienceMusic.dispose();
        }

        if (ambienceNightMusic != null) {
            ambienceNightMusic.dispose();
        }
        if (rainMusic != null) {
            rainMusic.dispose();
        }

        if (rainSoftMusic != null) {
            rainSoftMusic.dispose();
        }
        if (starLayer != null) {
            starLayer.dispose();
        }
        if (particleLayer != null) {
            particleLayer.dispose();
        }
        if (groundLayer != null) {
            groundLayer.dispose();
        }
        if (cloudLayer != null) {
            cloudLayer.dispose();
        }
        if (rainLayer != null) {
            rainLayer.dispose();
        }
        if (thunderLayer != null) {
            thunderLayer.dispose();
        }

        if (world != null) {
            world.dispose();
        }

        if (starLayer != null) {
            starLayer.dispose();
        }
        // The game's clock is released and the reference cleared before Stage's own dispose.
        if (game != null) {
            game.releaseClock();
            game = null;
        }

        // The batch was supplied to the constructor, so Stage does not dispose it.
        super.dispose();
    }

    /**
     * Every get here throws if loadAssets' queue has not finished loading. The order of addActor
     * calls sets the draw order from back to front. The two ambience loops start at once at 0.3,
     * while the rain loops are only set up and wait for onWeatherCaptured.
     */
    public void initActors() {
        Skin mySkin = game.getAssetManager().get("ui/uiskin.json", Skin.class);
        // Applies linear filtering to the skin's default font texture, which is loaded without the
        // font parameters.
        mySkin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        skyLayer = new Moon(this);
        addActor(skyLayer);

        sunLayer = new CelestialBody(this, "gfx/sun.png", true);
        addActor(sunLayer);

        starLayer = new CloudLayer(this);
        addActor(starLayer);

        rainLayer = new Thunder(this);
        addActor(rainLayer);


        weatherState = new BackgroundLayer(1, this);
        addActor(weatherState);


        partFactory = new Ground(this);
        addActor(partFactory.getLayer(1));
        addActor(partFactory.getLayer(3));

        backgroundLayer = new Stone(1, this);
        addActor(backgroundLayer);

        // Cosmetics sit between the ground layers added before and after, so layers 2 and 4 can
        // overlap them.
        actorGroup = new TintGroup();
        addActor(actorGroup);


        addActor(partFactory.getLayer(2));
        addActor(partFactory.getLayer(4));

        thunderLayer = new CoinSpawner(this);
        addActor(thunderLayer);

        colorLayer = new StoneShadow(this);
        addActor(colorLayer);

        groundLayer = new Rain(this);
        addActor(groundLayer);

        cloudLayer = new Snow(this);
        addActor(cloudLayer);

        particleLayer = new Grass(this);
        addActor(particleLayer);

        hud = new CoinParticles(this);
        addActor(hud);

        sunFlareLayer = new CelestialBody(this, "gfx/sun-flares.png", false);
        addActor(sunFlareLayer);

        ambienceMusic = game.getAssetManager().get("music/ambience.ogg", Music.class);
        ambienceMusic.setLooping(true);
        ambienceMusic.setVolume(0.3f);
        ambienceMusic.play();

        ambienceNightMusic = game.getAssetManager().get("music/ambience_night.ogg", Music.class);
        ambienceNightMusic.setLooping(true);
        ambienceNightMusic.setVolume(0.3f);
        ambienceNightMusic.play();

        rainMusic = game.getAssetManager().get("music/rain.ogg", Music.class);
        rainMusic.setLooping(true);
        rainMusic.setVolume(0.3f);

        rainSoftMusic = game.getAssetManager().get("music/rain-soft.ogg", Music.class);
        rainSoftMusic.setLooping(true);
        rainSoftMusic.setVolume(0.3f);

        ready = true;

        // Saved items are equipped on a later loop iteration, when ready is already true and
        // actorGroup exists.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.equipSavedItems(false);
            }
        });
    }

    public World getWorld() {
        return world;
    }

    public SimStoneGame getGame() {
        return game;
    }



    public Color getTint() {
        return tint;
    }

    public Stone getBackgroundLayer() {
        return backgroundLayer;
    }

    public CoinParticles getHud() {
        return hud;
    }

    public Group getActorGroup() {
        return actorGroup;
    }


    /**
     * Zeroing makes the next act run the refresh block.
     */
    public void resetIdleTimer() {
        idleTimer = 0;
    }

    public BackgroundLayer getWeatherState() {
        return weatherState;
    }

    public float getWindForce() {
        return windForce;
    }

    /**
     * Adds a measure for each cosmetic by part name: balls give pi times radius squared (radius 2
     * gives about 12.57), eyes and hats give their size, and special items give their power. Other
     * part names add nothing. Each match must be of the class it is cast to.
     */
    public void updateWind() {
        windForce = 0;
        if (actorGroup.hasChildren()) {
            for (Actor actor : actorGroup.getChildren()) {
                Cosmetic co = (Cosmetic) actor;
                if (co.getPartName().equals("balls")) {
                    // The compound += narrows the double product to float.
                    windForce += (Math.PI * ((Ball) co).getRadius()) * ((Ball) co).getRadius();
                } else if (co.getPartName().equals("eyes")) {
                    windForce += ((Eyes) co).getSize();
                } else if (co.getPartName().equals("hats")) {
                    windForce += ((Hat) co).getSize();
                } else if (co.getPartName().equals("special")) {
                    windForce += ((SpecialItem) co).getPower();
                }
            }
        }
    }
}
