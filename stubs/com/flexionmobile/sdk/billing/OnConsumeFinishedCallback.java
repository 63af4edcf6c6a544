/* Stand-in for the Flexion SDK callback OnConsumeFinishedCallback (not served by any registry). */
package com.flexionmobile.sdk.billing;

public interface OnConsumeFinishedCallback {
    void onSuccess();

    void onError(BillingError error);
}
