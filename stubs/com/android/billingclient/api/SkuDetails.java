// Stand-in for Play Billing's SkuDetails (see BillingClient): a product of the store.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String subscriptionPeriod;

    SkuDetails(String sku, String subscriptionPeriod) {
        this.sku = sku;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
