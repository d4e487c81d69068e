// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient). There is no Play
// Store here. The stand-in store connects at once and lists each subscription asked for whose id
// names its period: "monthly" ones at 9.99 USD, "yearly" ones at 59.99 USD with a one-week free
// trial. The user owns nothing and a purchase flow ends unpaid (USER_CANCELED), unless a test has
// given purchases through setPurchasesForTest; then those are owned, and a flow for one of their
// products ends with that purchase. Callbacks run at once, on the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static List<Purchase> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the purchases the user owns from now on. */
    public static synchronized void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases = new ArrayList<>(purchases);
    }

    private static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(testPurchases);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Never records whether setup ran, so every other method here works without it; Play Billing
     * answers SERVICE_DISCONNECTED until a connection is ready.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = SkuType.SUBS.equals(skuType) ? ownedPurchases() : new ArrayList<>();
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), owned);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!SkuType.SUBS.equals(params.type)) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.DEVELOPER_ERROR), null);
            return;
        }
        List<SkuDetails> listed = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                long micros;
                String trial = "";
                if (sku.contains("monthly")) {
                    micros = 9_990_000L;
                } else if (sku.contains("yearly")) {
                    micros = 59_990_000L;
                    trial = "P1W";
                } else {
                    continue;
                }
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", SkuType.SUBS)
                        .put("price_amount_micros", micros)
                        .put("price_currency_code", "USD")
                        .put("freeTrialPeriod", trial);
                listed.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), listed);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : ownedPurchases()) {
            if (purchase.getSkus().contains(params.skuDetails.getSku())) {
                bought.add(purchase);
            }
        }
        if (listener != null) {
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set and without enablePendingPurchases, where Play
         * Billing's build() throws; with no listener, launchBillingFlow then reports nothing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
