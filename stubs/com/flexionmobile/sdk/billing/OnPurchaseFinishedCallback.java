/* Stand-in for the Flexion SDK callback OnPurchaseFinishedCallback (not served by any registry). */
package com.flexionmobile.sdk.billing;

public interface OnPurchaseFinishedCallback {
    void onSuccess(Purchase purchase);

    void onPending(Purchase purchase);

    void onUserCanceled();

    void onError(BillingError error);
}
