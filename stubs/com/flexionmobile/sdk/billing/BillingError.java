/* Stand-in for the Flexion SDK's billing error (not served by any registry). */
package com.flexionmobile.sdk.billing;

public class BillingError {
    public enum ResponseType {
        USER_CANCELED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR,
        ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
    }

    private final ResponseType responseType;
    private final String description;

    public BillingError(ResponseType responseType, String description) {
        this.responseType = responseType;
        this.description = description;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public String getDescription() {
        return description;
    }
}
