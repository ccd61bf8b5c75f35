/*
 * Plays coin purchases, the photo and link shares, the rating, analytics, the ad banner and a tag
 * counter through Player. Billing answers are fed in through static maps on
 * IInAppBillingService.Stub. Robolectric's shadow of the activity captures the intents the game
 * starts and sends back their results. Coins are read from the game's preferences before and after
 * each step, so every credit can be checked exactly. Each test starts from begin(), with the
 * tutorial closed.
 */
package com.dalderel.simstone3;

import static com.dalderel.simstone3.Player.field;
import static com.dalderel.simstone3.Player.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalderel.simstone3.shop.CategoryButton;
import com.dalderel.simstone3.shop.ShopItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Coin packs through billing, the photo and link shares, the rating, analytics, ads and the tag counter. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAndSharingTest {

    @After
    public void closeTheStore() {
        // These maps are static, so clearing them after each test keeps one test's prices, paid
        // tokens and buy intents out of the next.
        IInAppBillingService.Stub.PRICES.clear();
        IInAppBillingService.Stub.PAID.clear();
        IInAppBillingService.Stub.BUY_INTENTS.clear();
    }

    @Test
    public void premiumPacksAreBoughtThroughBillingOnceThePricesCome() throws Exception {
        Player player = begin();
        player.tap(shopButton(player)).run(1);
        // Without prices the shop shows no Premium category tab.
        assertNull("no prices yet, no Premium tab", premiumTab(player));

        IInAppBillingService.Stub.PRICES.putAll(Map.of("coins_500", "0,99 €", "coins_2000", "2,99 €", "coins_5000", "4,99 €"));
        for (String product : IInAppBillingService.Stub.PRICES.keySet()) {
            // Each product gets a buy intent whose action is its own product id, which lets the
            // assertion below tell which pack's buy screen started.
            IInAppBillingService.Stub.BUY_INTENTS.put(product, PendingIntent.getActivity(player.launcher, 0, new Intent(product), PendingIntent.FLAG_IMMUTABLE));
        }
        // The prices are set first, then a new launcher starts, and the test waits for the tab to
        // appear.
        player = player.restart();
        player.tap(shopButton(player)).run(1);
        // A lambda may only capture an effectively final variable, and player is reassigned, so it
        // captures this copy. until() polls up to 400 times, running 0.05 s of frames and sleeping
        // 10 ms each time.
        Player p = player;
        p.until(() -> premiumTab(p) != null);
        player.tap(premiumTab(player)).run(0.5);
        Group shop = player.game().getUiScene().getMainView().getShopWindow();
        for (String price : new String[]{"0,99 €", "2,99 €", "4,99 €"}) assertNotNull(price, label(shop, price));

        // Item 2 is the pack whose buy screen has the action "coins_2000", as the assertion below
        // shows.
        player.tap(player.find(a -> a instanceof ShopItem && ((ShopItem) a).getItemId() == 2)).run(1);
        // "Purchase" is searched from the stage root, not only inside the shop window.
        player.tap(label(shop.getStage().getRoot(), "Purchase")).run(0.5);
        // 9007 is the request code the buy screen is sent with; purchased() answers with the same
        // code.
        assertEquals(9007, shadowOf(player.launcher).getLastIntentSenderRequest().requestCode);
        shadowOf(player.launcher).getLastIntentSenderRequest().send();
        assertEquals("the store's buy screen for the pack", "coins_2000", shadowOf(player.launcher).getNextStartedActivity().getAction());

        int coins = coins(player);
        // "unpaid" is not in PAID, so this purchase must leave the balance unchanged.
        purchased(player, "coins_2000", "unpaid");
        assertEquals("an unpaid purchase credits nothing", coins, coins(player));
        IInAppBillingService.Stub.PAID.add("paid");
        purchased(player, "coins_2000", "paid");
        // Once its token is in PAID, the coins_2000 purchase adds 4000 coins.
        assertEquals(coins + 4000, coins(player));
    }

    @Test
    public void thePhotoButtonSharesTheFrameAndTheFileGoesAfterTheResult() throws Exception {
        Player player = begin();
        player.tap(player.opener()).run(1);
        // Button 0 is the photo button. It writes exactly one screenshot under files/screenshots.
        player.tap(player.menuButton(0)).run(0.5);
        File[] shots = new File(player.launcher.getFilesDir(), "screenshots").listFiles();
        assertEquals(1, shots.length);
        BufferedImage frame = ImageIO.read(shots[0]);
        assertEquals(1080, frame.getWidth());
        // The saved frame is 1080 by 1920 pixels.
        assertEquals(1920, frame.getHeight());

        IntentForResult share = shadowOf(player.launcher).getNextStartedActivityForResult();
        assertEquals("com.facebook.platform.PLATFORM_ACTIVITY", share.intent.getAction());
        shadowOf(player.launcher).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        // After the share screen answers RESULT_OK, the screenshots folder is empty, so the file
        // is removed only once the result comes in.
        assertEquals(0, shots[0].getParentFile().list().length);
    }

    @Test
    public void aLinkShareAndTheRatingEachPayOnceAndNoNetworkShowsADialog() {
        Player player = begin();
        player.tap(player.opener()).run(1);
        // Button 1 opens the share window.
        player.tap(player.menuButton(1)).run(1);
        int coins = coins(player);
        share(player, Activity.RESULT_CANCELED);
        assertEquals("a cancelled share pays nothing", coins, coins(player));
        share(player, Activity.RESULT_OK);
        assertEquals(coins + 100, coins(player));
        assertNotNull(label(shareWindow(player), "Thank you for sharing"));
        // A second successful share keeps the total at +100, so sharing pays only once.
        share(player, Activity.RESULT_OK);
        assertEquals(coins + 100, coins(player));

        // Each of the two Play Store taps opens the store page for this package. The balance is
        // +200 after both, so the rating pays 100 only once.
        for (int i = 0; i < 2; i++) {
            player.tap(label(shareWindow(player), "Play Store")).run(0.2);
            assertEquals("market://details?id=" + player.launcher.getPackageName(),
                    shadowOf(player.launcher).getNextStartedActivity().getDataString());
            assertEquals(coins + 200, coins(player));
        }
        assertNotNull(label(shareWindow(player), "Thank you for rating"));

        ConnectivityManager network = (ConnectivityManager) player.launcher.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Facebook opens a "No Internet" dialog instead of the share
        // screen.
        shadowOf(network).setActiveNetworkInfo(null);
        player.tap(label(shareWindow(player), "Facebook")).run(0.2);
        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void analyticsAdsTheExceptionFormatterAndTheTagCounter() throws Exception {
        Player player = begin();
        AdView banner = null;
        RelativeLayout layout = (RelativeLayout) player.gameView().getParent();
        // The banner is the AdView beside the game view in the RelativeLayout, and it is pinned to
        // the bottom edge.
        for (int i = 0; i < layout.getChildCount(); i++) if (layout.getChildAt(i) instanceof AdView) banner = (AdView) layout.getChildAt(i);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        List<Map<String, String>> hits = tracker(player).hits;
        // Earlier hits are cleared so that only the shop's open and close hits are compared.
        hits.clear();
        player.tap(shopButton(player)).run(1);
        player.tap(label(player.game().getUiScene().getMainView().getShopWindow(), "\u00D7")).run(1);
        assertEquals(List.of("event Shop/Open Category/Eyes", "screenview ShopWindow", "screenview GameStage"),
                hits.stream().map(h -> h.get("&t") + " " + (h.containsKey("&ec") ? h.get("&ec") + "/" + h.get("&ea") + "/" + h.get("&el")
                        : h.get("&cd"))).collect(Collectors.toList()));

        // An uncaught exception on a named thread becomes an "exception" hit. Its description
        // starts with the thread name, the exception class and the message.
        Thread worker = new Thread(() -> { throw new IllegalStateException("boom"); }, "worker");
        worker.start();
        worker.join();
        Map<String, String> crash = hits.get(hits.size() - 1);
        assertEquals("exception", crash.get("&t"));
        assertTrue(crash.get("&exd"), crash.get("&exd").startsWith("Thread: worker, Exception: java.lang.IllegalStateException: boom\n"));

        List<String> flushed = new ArrayList<>();
        // The anonymous subclass records every call of a(tag, count) in flushed. The counter is
        // built on the main looper, so it only acts when frames run.
        com.google.android.gms.games.internal.c.a_2 counter = new com.google.android.gms.games.internal.c.a_2(Looper.getMainLooper(), 1000) {
            @Override protected void a(String tag, int count) { flushed.add(tag + "=" + count); }
        };
        com.google.android.gms.games.internal.c.b_2 caller = new com.google.android.gms.games.internal.c.b_2() {
            // The caller is given the counter through this override, so caller.a(tag, count)
            // reaches it.
            @Override protected com.google.android.gms.games.internal.c.a_2 a() { return counter; }
        };
        caller.a("games", 3);
        caller.a("games", 4);
        caller.a("quests", 1);
        player.run(0.9);
        // Nothing is recorded within 0.9 s.
        assertTrue(flushed.isEmpty());
        player.run(2);
        // By 2.9 s each tag appears once, with its counts added: games is 3 + 4 = 7 and quests is
        // 1. The set ignores order, and the size check rules out duplicates.
        assertEquals(Set.of("games=7", "quests=1"), new HashSet<>(flushed));
        assertEquals(2, flushed.size());
    }

    private static Player begin() {
        Player player = Player.start();
        // Closes the tutorial by its × and lets the window finish closing.
        return player.tap(label(player.find("TutorialWindow"), "\u00D7")).run(1);
    }

    private static Actor shopButton(Player player) {
        return player.menu().getChildren().get(1); // added right after the menu opener
    }

    private static Actor premiumTab(Player player) {
        // The shop's category tab whose category is "Premium".
        return player.find(a -> a instanceof CategoryButton && ((CategoryButton) a).getCategory().equals("Premium"));
    }

    private static Group shareWindow(Player player) {
        return (Group) player.find("ShareWindow");
    }

    private static Tracker tracker(Player player) {
        return (Tracker) field(player.launcher.gamePlatform, "tracker");
    }

    /** Taps the Facebook share and answers the share screen with the result. */
    private static void share(Player player, int result) {
        // The share screen is started for a result; answering it with the given code lets the game
        // react, after 0.2 s of frames.
        player.tap(label(shareWindow(player), "Facebook")).run(0.2);
        IntentForResult share = shadowOf(player.launcher).getNextStartedActivityForResult();
        shadowOf(player.launcher).receiveResult(share.intent, result, new Intent());
        player.run(0.2);
    }

    /** The store's answer to the buy screen (request 9007) for a purchase with the token. */
    private static void purchased(Player player, String productId, String token) {
        // RESPONSE_CODE 0 plus purchase JSON with the product id and the purchase token, the
        // fields the credit depends on.
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "signature")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}");
        // Delivers the result straight to onActivityResult, without going through the store.
        shadowOf(player.launcher).callOnActivityResult(9007, Activity.RESULT_OK, data);
        player.run(0.2);
    }

    private static int coins(Player player) {
        // The balance stored under "coins", or 0 before anything is saved.
        return player.launcher.getSharedPreferences("com.dalderel.simstone3", Context.MODE_PRIVATE).getInt("coins", 0);
    }

}
