// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient.api.SkuDetailsResult,
// billing-ktx): a response and the products it listed.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsResult {

    /**
     * Stored, but with no getter, unlike billing-ktx's billingResult.
     */
    private final BillingResult billingResult;
    private final List<SkuDetails> skuDetailsList;

    public SkuDetailsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        this.billingResult = billingResult;
        this.skuDetailsList = skuDetailsList;
    }

    public List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }
}
