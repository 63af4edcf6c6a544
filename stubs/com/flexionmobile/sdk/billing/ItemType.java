/* Stand-in for the Flexion SDK's item type (not served by any registry). */
package com.flexionmobile.sdk.billing;

public enum ItemType {
    IN_APP, SUBSCRIPTION
}
