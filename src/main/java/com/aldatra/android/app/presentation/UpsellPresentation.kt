/*
 * Declares view callbacks for an upsell screen: showing yearly and monthly prices next to old
 * prices, plain and blocking progress, a price-loading error, subscription outcomes and
 * navigation.
 */
package com.aldatra.android.app.presentation

interface UpsellPresentation {
    fun showPrices(
        yearly: String?,
        oldYearly: String?,
        monthly: String?,
        oldMonthly: String?
    )

    fun showProgress(show: Boolean)
    fun showErrorLoadingPrices()
    fun showBlockingProgress(show: Boolean)
    fun navigateToMainContent()
    fun showSubscriptionSuccess()
    fun showSubscriptionError()
    fun navigateToSupport()
    fun navigateToPreviousScreen()
}
