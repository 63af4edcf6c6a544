/* Stand-in for the Flexion SDK callback OnQueryItemDetailsFinishedCallback (not served by any registry). */
package com.flexionmobile.sdk.billing;

import java.util.Map;

public interface OnQueryItemDetailsFinishedCallback {
    void onSuccess(ItemType itemType, Map<String, Item> items);

    void onError(BillingError error);
}
