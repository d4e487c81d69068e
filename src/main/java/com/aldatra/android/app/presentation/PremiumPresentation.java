/*
 * Declares void callbacks for an upsell screen: progress, prices, seven upsell variants, an
 * elite-user state, plan navigation and subscription results.
 */
package com.aldatra.android.app.presentation;

public interface PremiumPresentation {

    void showProgress(boolean show);
    void showBlockingProgress(boolean show);
    /**
     * total and strikethrough are both Strings, so the compiler does not check their order.
     */
    void showPrice(String total, String strikethrough);
    void showErrorLoadingPrices();
    void showWorkoutsUpsell();
    void showWodUpsell();
    void showVideoUpsell();
    void showDIUpsell();
    void showTpUpsell();
    void showAnalyticsUpsell();
    void showGenericUpsell();
    void showUserElite();
    void navigateToAllPlans();
    void navigateBack();
    void showSubscriptionSuccess();
    void showSubscriptionError();
}
