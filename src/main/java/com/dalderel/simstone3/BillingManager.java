/*
 * Sells coin packs through the store's billing service once the launcher is bound to it.
 * bindBillingService starts the connection, and the connection callback sets the shared service
 * field and loads prices on a worker thread. That thread hands the results to the UI thread, which
 * writes each pack's price and refreshes the shop window. play opens the buy screen, and
 * onActivityResult consumes the finished purchase and credits the coins. setLauncher must come
 * first, since every path gives up when launcher() returns null.
 */
package com.dalderel.simstone3;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.dalderel.simstone3.shop.model.CoinPack;
import com.dalderel.simstone3.shop.model.ShopCatalog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Coin packs through the Play Store billing service (API 3): their prices for the Premium tab, the buy screen
 * (request 9007) and, once a purchase is consumed, the pack's coins added to the game.
 */
public class BillingManager {

    private static final String TAG = "BillingManager";

    private WeakReference<Application> applicationRef;
    /**
     * Weak, so this manager does not keep a destroyed activity alive.
     */
    private WeakReference<AndroidLauncher> launcherRef;
    private IInAppBillingService service;
    /**
     * Prevents binding twice and decides whether unbindService is called.
     */
    private boolean bound;

    /**
     * Shared by bind and unbind so that unbindService releases the same connection.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IInAppBillingService.Stub.asInterface(binder);
            // The store answers blocking calls, so the prices are asked off the main thread.
            new Thread(BillingManager.this::loadPrices).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With service null, play and onActivityResult return early until the next connection.
            service = null;
        }
    };

    public void setApplication(Application application) {
        this.applicationRef = new WeakReference<Application>(application);
    }

    public void setLauncher(AndroidLauncher launcher) {
        this.launcherRef = new WeakReference<AndroidLauncher>(launcher);
    }

    /**
     * A finishing activity counts as gone, so nothing is started on it or added to its game.
     */
    private AndroidLauncher launcher() {
        AndroidLauncher launcher = launcherRef == null ? null : launcherRef.get();
        return launcher == null || launcher.isFinishing() ? null : launcher;
    }

    public void bindBillingService() {
        AndroidLauncher launcher = launcher();
        if (launcher != null && !bound) {
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // If the bind fails, bound stays false and a later call tries again.
            bound = launcher.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindBillingService() {
        // Uses the raw reference rather than launcher(), so the service is still unbound while the
        // activity is finishing.
        AndroidLauncher launcher = launcherRef == null ? null : launcherRef.get();
        if (bound && launcher != null) {
            launcher.unbindService(connection);
        }
        // Reset even when nothing was unbound, so the next bindBillingService can bind again.
        bound = false;
        service = null;
    }

    /**
     * Asks the store for the coin packs' prices. Each known price becomes the pack's price text and the Premium
     * tab is shown once any is known.
     */
    private void loadPrices() {
        // A local copy keeps one service object through the checks and calls below, even if a
        // disconnect clears the field.
        IInAppBillingService store = service;
        AndroidLauncher launcher = launcher();
        // Any non-zero answer means in-app billing is unusable, so no price is set.
        if (store == null || launcher == null || store.isBillingSupported(3, launcher.getPackageName(), "inapp") != 0) {
            return;
        }
        ArrayList<String> productIds = new ArrayList<String>();
        for (int id : ShopCatalog.coinPacks.keys()) {
            productIds.add(ShopCatalog.coinPacks.a(id).getProductId());
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", productIds);
        Bundle reply = store.getSkuDetails(3, launcher.getPackageName(), "inapp", query);
        // The list can be missing or empty; either way the prices stay as they were.
        final ArrayList<String> details = reply.getStringArrayList("DETAILS_LIST");
        if (reply.getInt("RESPONSE_CODE") != 0 || details == null || details.isEmpty()) {
            return;
        }
        // Pack texts and the shop window are changed only on the UI thread.
        launcher.runOnUiThread(() -> {
            try {
                for (String detail : details) {
                    JSONObject product = new JSONObject(detail);
                    // Products the catalog does not know are skipped.
                    CoinPack pack = findPack(product.getString("productId"));
                    if (pack != null) {
                        pack.setBonusText(product.getString("price"));
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Unreadable product details", e);
            }
            // Fetched again because the activity may have finished while the task waited.
            AndroidLauncher current = launcher();
            if (current != null && current.getMainGame().getUiScene() != null) {
                current.getMainGame().getUiScene().getMainView().getShopWindow().refresh(true);
            }
        });
    }

    /**
     * Opens the store's buy screen for a coin pack (the Premium purchase button reaches it through
     * ShopWindow.playSound); its answer comes back through onActivityResult (9007).
     */
    public void play(String productId) {
        AndroidLauncher launcher = launcher();
        if (launcher == null || service == null) {
            return;
        }
        // The product id doubles as the developer payload.
        Bundle reply = service.getBuyIntent(3, launcher.getPackageName(), productId, "inapp", productId);
        PendingIntent buyIntent = reply.getParcelable("BUY_INTENT");
        if (reply.getInt("RESPONSE_CODE") != 0 || buyIntent == null) {
            Log.i(TAG, "No purchase of " + productId + ", response " + reply.getInt("RESPONSE_CODE"));
            return;
        }
        try {
            // The result comes back under request 9007, which onActivityResult requires.
            launcher.startIntentSenderForResult(buyIntent.getIntentSender(), 9007, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Buy screen failed", e);
        }
    }

    /**
     * A finished purchase is consumed at once, so the pack can be bought again, and its coins are added.
     */
    public void onActivityResult(int request, int response, int responseCode, String purchaseData, String signature) {
        AndroidLauncher launcher = launcher();
        // Every condition must hold: this request code, an OK result, store code 0, purchase data
        // and a live service.
        if (request != 9007 || response != Activity.RESULT_OK || responseCode != 0 || purchaseData == null
                || launcher == null || service == null) {
            return;
        }
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            CoinPack pack = findPack(purchase.getString("productId"));
            // Coins are credited only when consumePurchase returns 0, so a failed consume adds
            // nothing.
            if (pack != null && service.consumePurchase(3, launcher.getPackageName(),
                    purchase.getString("purchaseToken")) == 0) {
                launcher.getMainGame().addCoins(coinsOf(pack), "Premium");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Unreadable purchase", e);
        }
    }

    /**
     * Returns the first pack whose product id matches, or null when none does.
     */
    private static CoinPack findPack(String productId) {
        for (int id : ShopCatalog.coinPacks.keys()) {
            if (ShopCatalog.coinPacks.a(id).getProductId().equals(productId)) {
                return ShopCatalog.coinPacks.a(id);
            }
        }
        return null;
    }

    /** The coins a pack gives are the number in its name ("4 000 coins"). */
    private static int coinsOf(CoinPack pack) {
        // Every digit in the name is kept and joined: "4 000 coins" becomes "4000", so 4000 coins,
        // while "2 x 500" would give 2500.
        return Integer.parseInt(pack.getName().replaceAll("[^0-9]", ""));
    }
}
