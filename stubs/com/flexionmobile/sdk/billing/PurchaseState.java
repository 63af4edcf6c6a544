/* Stand-in for the Flexion SDK's purchase state (not served by any registry). */
package com.flexionmobile.sdk.billing;

public enum PurchaseState {
    PENDING, PURCHASED, CANCELED
}
