/* Stand-in for the Flexion SDK callback OnQueryBillingSupportedCallback (not served by any registry). */
package com.flexionmobile.sdk.billing;

public interface OnQueryBillingSupportedCallback {
    void onSuccess(ItemType itemType);

    void onError(BillingError error);
}
