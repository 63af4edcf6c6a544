/* Stand-in for the Flexion SDK's purchase (not served by any registry). */
package com.flexionmobile.sdk.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String orderId;
    private final String itemId;
    private final ItemType itemType;
    private final PurchaseState state;
    private final String token;
    private final String developerPayload;
    private final String signature;

    public Purchase(String orderId, String itemId, ItemType itemType, PurchaseState state, String token,
                    String developerPayload, String signature) {
        this.orderId = orderId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.state = state;
        this.token = token;
        this.developerPayload = developerPayload;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public PurchaseState getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getSignature() {
        return signature;
    }

    public String toJson() {
        try {
            return new JSONObject().put("orderId", orderId).put("itemId", itemId).put("itemType", itemType)
                    .put("state", state).put("token", token).put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
