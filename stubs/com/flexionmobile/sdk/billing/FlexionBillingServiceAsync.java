/* Stand-in for the Flexion SDK's billing service (not served by any registry). */
package com.flexionmobile.sdk.billing;

import android.app.Activity;

import java.util.List;

public interface FlexionBillingServiceAsync {
    void isBillingSupported(ItemType type, OnQueryBillingSupportedCallback callback);

    void getItemDetails(ItemType type, List<String> ids, OnQueryItemDetailsFinishedCallback callback);

    void launchPurchaseFlow(Activity activity, String itemId, ItemType type, String developerPayload,
                            OnPurchaseFinishedCallback callback);

    void getPurchases(ItemType type, List<String> ids, OnQueryGetPurchasesFinishedCallback callback);

    void consumePurchase(String token, OnConsumeFinishedCallback callback);

    void dispose();
}
