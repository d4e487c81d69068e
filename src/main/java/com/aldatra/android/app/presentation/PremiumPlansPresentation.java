/*
 * Declares void callbacks for a plan picker: two progress styles, prices as preformatted Strings,
 * the subscription result and the current plan.
 */
package com.aldatra.android.app.presentation;

public interface PremiumPlansPresentation {

    void showProgress(boolean show);
    void showBlockingProgress(boolean show);
    void showBillingPrices(String monthlyPrice, String yearlyPrice);
    void showTotalPrice(String totalPrice);
    void showStrikeThroughPrice(String strikethrough);
    void showSubscriptionSuccess();
    void showSubscriptionError();
    /**
     * Takes three independent booleans, and the signature does not stop more than one from being
     * true.
     */
    void showCurrentPlan(boolean isElite, boolean isEliteMonthly, boolean isEliteYearly);
    void navigateBack();
}
