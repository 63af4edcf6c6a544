/* Stand-in for the Flexion SDK's item details (not served by any registry). */
package com.flexionmobile.sdk.billing;

public class Item {
    private final String id;
    private final String price;
    private final Long priceAmountMicros;
    private final String priceCurrencyCode;

    public Item(String id, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.id = id;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
