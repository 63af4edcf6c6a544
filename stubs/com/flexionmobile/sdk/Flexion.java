/*
 * Stand-in for the Flexion billing SDK (a billing service, not served by any registry). Its store
 * answers unpaid: billing is supported, item details come only for the items in ITEMS (none unless
 * a test adds them), a purchase never completes, nothing is owned and a consume fails.
 */
package com.flexionmobile.sdk;

import android.app.Activity;

import com.flexionmobile.sdk.billing.BillingError;
import com.flexionmobile.sdk.billing.FlexionBillingServiceAsync;
import com.flexionmobile.sdk.billing.Item;
import com.flexionmobile.sdk.billing.ItemType;
import com.flexionmobile.sdk.billing.OnConsumeFinishedCallback;
import com.flexionmobile.sdk.billing.OnPurchaseFinishedCallback;
import com.flexionmobile.sdk.billing.OnQueryBillingSupportedCallback;
import com.flexionmobile.sdk.billing.OnQueryGetPurchasesFinishedCallback;
import com.flexionmobile.sdk.billing.OnQueryItemDetailsFinishedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Flexion {
    /** The store's catalogue, by item id. */
    public static final Map<String, Item> ITEMS = new ConcurrentHashMap<>();

    public static FlexionBillingServiceAsync createBillingService(Activity activity) {
        return new UnpaidStore();
    }

    private static class UnpaidStore implements FlexionBillingServiceAsync {
        private boolean disposed;

        @Override
        public void isBillingSupported(ItemType type, OnQueryBillingSupportedCallback callback) {
            if (disposed) {
                callback.onError(new BillingError(BillingError.ResponseType.SERVICE_UNAVAILABLE, "disposed"));
            } else {
                callback.onSuccess(type);
            }
        }

        @Override
        public void getItemDetails(ItemType type, List<String> ids, OnQueryItemDetailsFinishedCallback callback) {
            Map<String, Item> found = new HashMap<>();
            for (String id : ids) {
                Item item = ITEMS.get(id);
                if (item != null) found.put(id, item);
            }
            callback.onSuccess(type, found);
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String itemId, ItemType type, String developerPayload,
                                       OnPurchaseFinishedCallback callback) {
            // No payment can be made here: the flow never completes.
        }

        @Override
        public void getPurchases(ItemType type, List<String> ids, OnQueryGetPurchasesFinishedCallback callback) {
            callback.onSuccess(type, new HashMap<>());
        }

        @Override
        public void consumePurchase(String token, OnConsumeFinishedCallback callback) {
            callback.onError(new BillingError(BillingError.ResponseType.ITEM_NOT_OWNED, "not owned: " + token));
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }
}
