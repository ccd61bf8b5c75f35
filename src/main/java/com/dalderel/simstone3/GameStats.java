package com.dalderel.simstone3;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

/**
 * The player's running stats: the love level (0 to 100), which grows while the stone is moved
 * about and slowly fades while it lies still, and the coin count. Both are kept in the game's
 * preferences. Stats stand still while paused.
 */
public class GameStats {
    /** Love lost per second while the stone rests. */
    private static final float LOVE_DECAY = 0.05f;
    /** Love gained per second per unit of stone speed (linear plus angular). */
    private static final float LOVE_GAIN = 0.5f;

    private final SimStoneGame game;
    private final Preferences prefs;
    private float loveLevel;
    private int coins;
    private boolean paused = false;
    private boolean redraw = true;
    private float saveTimer = 0;
    private boolean hasLast = false;
    private float lastX, lastY, lastAngle;

    public GameStats(SimStoneGame game, Preferences prefs) {
        this.game = game;
        this.prefs = prefs;
        // 50 on a first start. Coins start at 0.
        loveLevel = prefs.getFloat("loveLevel", 50f);
        coins = prefs.getInteger("coins", 0);
    }

    /**
     * Advances the love level from the stone body's position and angle: the faster the stone is
     * moved or turned, the more love; a change of a whole point asks for a scenery redraw. The
     * level is saved every ten seconds.
     */
    public void update(float delta, float x, float y, float angle) {
        float speed = 0;
        if (hasLast && delta > 0) {
            // Example: moved 0.3 units and turned 0.2 in 0.1 s gives (0.3 + 0.1) / 0.1 = 4, so
            // love grows by 4 * 0.5 * 0.1 = 0.2.
            speed = ((float) Math.hypot(x - lastX, y - lastY) + Math.abs(angle - lastAngle) * 0.5f) / delta;
        }
        // The first update only records the pose, so its speed is 0 and love fades.
        hasLast = true;
        lastX = x;
        lastY = y;
        lastAngle = angle;
        float old = loveLevel;
        // A speed of 0.1 or less counts as rest. At 0.05 a second, a full 100 fades to 0 in 2000
        // s.
        loveLevel = MathUtils.clamp(loveLevel + (speed > 0.1f ? speed * LOVE_GAIN : -LOVE_DECAY) * delta, 0f, 100f);
        // Only a change of the whole number asks for a redraw, for example 49.9 to 50.0.
        if ((int) old != (int) loveLevel) redraw = true;
        saveTimer += delta;
        if (saveTimer > 10) {
            saveTimer = 0;
            prefs.putFloat("loveLevel", loveLevel);
            prefs.flush();
        }
    }

    public float getLoveLevel() {
        return loveLevel;
    }

    /** True once after a change that the scenery should show (love level step, resume, coins). */
    public boolean needsRedraw() {
        boolean r = redraw;
        redraw = false;
        return r;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Pausing keeps the love level, saved with the rest when the game pauses. */
    public void setPaused(boolean paused) {
        if (this.paused && !paused) redraw = true;
        // Not flushed here. SimStoneGame.pause flushes right after.
        if (paused) prefs.putFloat("loveLevel", loveLevel);
        this.paused = paused;
    }

    public int getCoins() {
        return coins;
    }


    public void addCoin() {
        addCoins(1);
    }

    /** Adds (or with a negative amount takes) coins, saves them and updates the top bar. */
    public void addCoins(int amount) {
        coins += amount;
        prefs.putInteger("coins", coins);
        // The love level goes along, so one flush writes both values.
        prefs.putFloat("loveLevel", loveLevel);
        prefs.flush();
        if (game.getUiScene() != null) game.getUiScene().resetWorld();
    }

    /** Replaces the coin count, e.g. from a cloud save. */
    public void setCoins(int coins) {
        this.coins = coins;
        // addCoins(0) saves and refreshes the top bar without changing the count.
        addCoins(0);
    }
}
