/*
 * These Robolectric tests drive the shop through simulated touches on a started game (Player) and
 * check the scene against the saved preferences. Each test commits its saved game through prefs()
 * before Player.start, so the game reads it when it starts. The helpers run in this order:
 * openShop taps the menu opener and then the shop button, category selects a tab, and tile finds
 * an item's ShopItem under "ShopWindow". buy chains all three and adds the PurchaseDialog's
 * purchase button. texts reads only the visible Label texts, so a tile's state shows as its single
 * label: a price, "Equip", "Unequip" or "Active".
 */
package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static com.dalderel.simstone3.Player.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.dalderel.simstone3.avatar.Hat;
import com.dalderel.simstone3.dialog.MainMenuScreen;
import com.dalderel.simstone3.environment.BackgroundLayer;
import com.dalderel.simstone3.shop.CategoryButton;
import com.dalderel.simstone3.shop.PurchaseDialog;
import com.dalderel.simstone3.shop.ShopItem;
import com.dalderel.simstone3.shop.model.ShopCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop, cosmetics on the stone, backgrounds and the tape player, played through touches. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void eachCategoryListsItsCatalogsItemsThreeToARow() {
        // The editor is committed before Player.start, so the game sees the onboarded flag as it
        // starts.
        returning().commit();
        Player player = openShop(Player.start());
        // Each row pairs the text a CategoryButton matches with its catalog's id set; the
        // "Special" tab lists the tapes catalog.
        Object[][] categories = {{"Eyes", ShopCatalog.eyes.keys()}, {"Hats", ShopCatalog.hats.keys()},
                {"Balls", ShopCatalog.balls.keys()}, {"Backgrounds", ShopCatalog.locations.keys()},
                {"Special", ShopCatalog.tapes.keys()}};
        for (Object[] category : categories) {
            category(player, (String) category[0]);
            // TreeSets make the comparison independent of order, and repeated Y values collapse to
            // one entry per row.
            TreeSet<Integer> expected = new TreeSet<>(), listed = new TreeSet<>(), rows = new TreeSet<>();
            for (Object id : (Iterable<?>) category[1]) expected.add((Integer) id);
            List<ShopItem> tiles = tiles(player);
            for (ShopItem tile : tiles) {
                listed.add(tile.getItemId());
                // Rounding the float Y puts tiles of the same row on one key, so the set size
                // counts the rows.
                rows.add(Math.round(tile.getY()));
            }
            assertEquals(expected, listed);
            assertEquals(expected.size(), tiles.size());
            // This is size/3 rounded up: 7 items give (7+2)/3 = 3 rows, and 6 give 2.
            assertEquals((expected.size() + 2) / 3, rows.size());
        }
    }

    @Test
    public void aHatBoughtWithEnoughCoinsCostsItsPriceThenGoesOnTheStoneAndOff() {
        returning().putInt("coins", 130).commit();
        Player player = openShop(Player.start());
        buy(player, "Hats", 1);
        // The coins go from 130 to 30, so hat 1 costs 100.
        assertEquals(30, prefs().getInt("coins", -1));
        // Owned ids are saved as one comma-separated string, such as "1,2,3" at the start of
        // oneBackgroundIsInUseAtATime.
        assertEquals("1", prefs().getString("owned.hats", ""));
        assertEquals(List.of("Equip"), texts(tile(player, 1)));

        // A tap on an owned tile toggles it: this tap puts the hat on the stone, and the tap below
        // takes it off.
        player.tap(tile(player, 1));
        assertEquals(1, player.find(Hat.class).getItemNumber());
        assertEquals(List.of("Unequip"), texts(tile(player, 1)));
        assertEquals("1", prefs().getString("equipped.hats", ""));
        player.tap(tile(player, 1));
        assertNull(player.find(Hat.class));
        assertEquals(List.of("Equip"), texts(tile(player, 1)));
        // Unequipping leaves the saved value empty or absent; the "" default accepts either.
        assertEquals("", prefs().getString("equipped.hats", ""));
    }

    /** buyItem's rules: too dear changes nothing; an owned item is not bought (nor charged) again. */
    @Test
    public void aPurchaseWithoutEnoughCoinsChangesNothingAndAnItemIsBoughtOnce() {
        returning().putInt("coins", 220).commit();
        Player player = openShop(Player.start());
        // Hat 5 costs 350 (its tile still shows the price below), which is more than the 220
        // coins.
        buy(player, "Hats", 5);
        assertTrue(texts(player.hud().getRoot()).contains("Not enough coins."));
        assertEquals(220, prefs().getInt("coins", -1));
        assertEquals("", prefs().getString("owned.hats", ""));
        assertEquals(List.of("350"), texts(tile(player, 5)));
        player.tap(textButtons(player.find(PurchaseDialog.class)).get(0)).run(1);

        player.tap(tile(player, 1));
        Actor purchase = field(player.find(PurchaseDialog.class), "purchaseButton");
        // Two taps on the purchase button charge only once: 220 − 100 = 120.
        player.tap(purchase).tap(purchase).run(1);
        assertEquals(120, prefs().getInt("coins", -1));
        assertEquals("1", prefs().getString("owned.hats", ""));
    }

    @Test
    public void anEquippedBackgroundShowsReadsActiveAndHoldsAfterARestartAsDoTheCosmetics() {
        // A first start (the tutorial opens), with coins as a saved game would have them.
        prefs().edit().putInt("coins", 300).commit();
        // No returning() call here, so this start counts as a first start, and the tutorial's
        // first button is tapped to get past it.
        Player player = Player.start();
        player.tap(textButtons(player.find("TutorialWindow")).get(0)).run(1);
        openShop(player);
        category(player, "Backgrounds");
        // A new player starts with background 1 in the scene, its tile shows "Active", and its id
        // is saved as equipped.
        assertEquals(1, player.world().getWeatherState().getBackground());
        assertEquals(List.of("Active"), texts(tile(player, 1)));
        assertEquals("1", prefs().getString("equipped.backgrounds", ""));

        buy(player, "Backgrounds", 2);
        // After both taps, background 2 stays in use, since a tap on the active tile does not turn
        // it off (see the next test).
        player.tap(tile(player, 2)).tap(tile(player, 2));
        buy(player, "Hats", 1);
        player.tap(tile(player, 1));
        // restart relaunches the game on the same saved preferences; the shop has to be opened
        // again.
        player = openShop(player.restart());
        assertEquals(1, player.find(Hat.class).getItemNumber());
        assertEquals(2, player.world().getWeatherState().getBackground());
        category(player, "Backgrounds");
        assertEquals(List.of("Equip"), texts(tile(player, 1)));
        assertEquals(List.of("Active"), texts(tile(player, 2)));
    }

    /** One background is always in use: the scene, its tile and the saved one agree, even after a tap on "Active". */
    @Test
    public void oneBackgroundIsInUseAtATime() throws Exception {
        // All three backgrounds are owned, and 3 is equipped before the start.
        returning().putString("owned.backgrounds", "1,2,3").putString("equipped.backgrounds", "3").commit();
        // Cached snow (6 an hour, snow 60): the background shows its day and snow images.
        Player.weatherPrefs().edit().putFloat("snowAmount", 6).commit();
        Player player = openShop(Player.start());
        BackgroundLayer layer = player.world().getWeatherState();
        // The test waits until the layer has built both images, so the child count below checks
        // the redraws and not the initial load.
        player.until(() -> layer.getChildren().size == 2);
        category(player, "Backgrounds");
        // The order begins with 3, the tile already "Active", so the first pass checks that a tap
        // on the active background keeps it.
        for (int id : new int[]{3, 2, 1}) {
            player.tap(tile(player, id)).run(5.1); // a scenery redraw
            assertEquals(2, layer.getChildren().size);
            assertEquals(id, player.world().getWeatherState().getBackground());
            assertEquals("" + id, prefs().getString("equipped.backgrounds", ""));
            for (int other = 1; other <= 3; other++) {
                // Each pass requires exactly one "Active" tile, the one just tapped.
                assertEquals(List.of(other == id ? "Active" : "Equip"), texts(tile(player, other)));
            }
        }
    }

    @Test
    public void theTapePlayerWithTape2PlaysItsMusicAndStopsWhenEitherComesOff() {
        returning().putString("owned.special", "1,2").commit();
        Player player = openShop(Player.start());
        category(player, "Special");
        // Both tiles are owned, so each tap toggles equipping; the tape player and tape 2 are both
        // on after this line.
        player.tap(tile(player, 1)).tap(tile(player, 2)).run(1);
        Music music = player.game().getAssetManager().get("music/tape2.ogg", Music.class);
        assertTrue(music.isPlaying());
        player.tap(tile(player, 2)).run(1);
        assertFalse(music.isPlaying());

        player.tap(tile(player, 2)).run(1);
        // The music is fetched again from the asset manager after tape 2 is equipped again.
        music = player.game().getAssetManager().get("music/tape2.ogg", Music.class);
        assertTrue(music.isPlaying());
        player.tap(tile(player, 1)).run(1);
        assertFalse(music.isPlaying());
    }

    // ---- touches and what the player sees ----

    /** A returning player's saved game: the tutorial was seen. */
    private static SharedPreferences.Editor returning() {
        // The editor is returned uncommitted, so callers can chain more values before commit().
        return prefs().edit().putBoolean("onboarded", true);
    }

    /** The menu opener, then the shop button (the menu's child after the opener). */
    private static Player openShop(Player player) {
        MainMenuScreen menu = player.find(MainMenuScreen.class);
        // menuOpenerButton is private, so field() reads it by reflection.
        Actor opener = field(menu, "menuOpenerButton");
        player.tap(opener).run(0.5);
        Array<Actor> children = menu.getChildren();
        // The shop button is located by its place in the menu: it is the child right after the
        // opener, so a change in child order breaks every test here.
        player.tap(children.get(children.indexOf(opener, true) + 1)).run(1);
        return player;
    }

    private static void category(Player player, String name) {
        // The tap is given without running frames; callers run them if the next step needs them.
        player.tap(player.find(a -> a instanceof CategoryButton && ((CategoryButton) a).getCategory().equals(name)));
    }

    /** Opens the category, taps the item's tile and the dialog's Purchase button. */
    private static void buy(Player player, String category, int id) {
        category(player, category);
        player.tap(tile(player, id)).run(1);
        // purchaseButton is read by reflection because the dialog does not expose it.
        player.tap(field(player.find(PurchaseDialog.class), "purchaseButton")).run(1);
    }

    private static List<ShopItem> tiles(Player player) {
        List<ShopItem> tiles = new ArrayList<>();
        // The tiles are collected from every descendant of "ShopWindow", in child order.
        for (Actor a : ((Group) player.find("ShopWindow")).getChildren()) collect(a, ShopItem.class, tiles);
        return tiles;
    }

    private static ShopItem tile(Player player, int id) {
        for (ShopItem tile : tiles(player)) if (tile.getItemId() == id) return tile;
        // A missing tile fails the test with its id, so it is never returned as null.
        throw new AssertionError("no tile " + id);
    }

    private static List<TextButton> textButtons(Actor group) {
        List<TextButton> found = new ArrayList<>();
        collect(group, TextButton.class, found);
        return found;
    }

    private static <T> void collect(Actor actor, Class<T> type, List<T> found) {
        // The search is depth-first, and a matching actor's own children are not searched.
        if (type.isInstance(actor)) found.add(type.cast(actor));
        else if (actor instanceof Group) for (Actor a : ((Group) actor).getChildren()) collect(a, type, found);
    }

    /** The texts of the labels shown (visible, as are their parents) under the actor. */
    private static List<String> texts(Actor actor) {
        List<String> texts = new ArrayList<>();
        // An invisible actor hides its whole subtree, so a hidden label of a tile (such as the
        // price once the item is owned) is left out.
        if (!actor.isVisible()) return texts;
        // The Label's private text field is read by reflection and turned into a String.
        if (actor instanceof Label) texts.add(field(actor, "text").toString());
        if (actor instanceof Group) for (Actor a : ((Group) actor).getChildren()) texts.addAll(texts(a));
        return texts;
    }

}
