// Stand-in for the billing client's SKU details, which cannot be had here: holds the SKU id,
// title, price and subscription period (like "P3M").
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;
    private final String subscriptionPeriod;

    public SkuDetails(String sku, String title, String price, String subscriptionPeriod) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String a() {
        return title;
    }

    public String c() {
        return price;
    }

    public String d() {
        return sku;
    }

    public String e() {
        return subscriptionPeriod;
    }
}
