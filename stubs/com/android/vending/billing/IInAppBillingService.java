// Stand-in for the Play Store in-app billing service (IInAppBillingService, API 3). Plain and unpaid: no prices and
// no buy screen unless a test sets them per product (PRICES, BUY_INTENTS), and a purchase token is consumed only if a
// test marked it paid (PAID).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);

    abstract class Stub {
        public static final Map<String, String> PRICES = new HashMap<>();
        public static final Set<String> PAID = new HashSet<>();
        public static final Map<String, PendingIntent> BUY_INTENTS = new HashMap<>();

        /**
         * The binder argument is ignored in this stub: a local object over the static maps is
         * returned, unlike the generated AIDL Stub.asInterface, which wraps the binder in a proxy
         * to the billing service.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new IInAppBillingService() {
                public int isBillingSupported(int v, String p, String type) { return "inapp".equals(type) ? 0 : 3; }

                public Bundle getSkuDetails(int v, String p, String type, Bundle skus) {
                    ArrayList<String> details = new ArrayList<>();
                    for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                        if (PRICES.containsKey(sku)) {
                            details.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + PRICES.get(sku) + "\"}");
                        }
                    }
                    Bundle reply = new Bundle();
                    reply.putInt("RESPONSE_CODE", 0);
                    reply.putStringArrayList("DETAILS_LIST", details);
                    return reply;
                }

                public Bundle getBuyIntent(int v, String p, String sku, String type, String payload) {
                    Bundle reply = new Bundle();
                    reply.putInt("RESPONSE_CODE", BUY_INTENTS.containsKey(sku) && PRICES.containsKey(sku) ? 0 : 1);
                    reply.putParcelable("BUY_INTENT", BUY_INTENTS.get(sku));
                    return reply;
                }

                public int consumePurchase(int v, String p, String token) { return PAID.remove(token) ? 0 : 8; }
            };
        }
    }
}
