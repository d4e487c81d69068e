/*
 * Contract for the upsell screen: it shows monthly and yearly prices, the savings percentage, the
 * free trial and the purchase result, and navigates onward or back.
 */
package com.aldatra.android.app.presentation

interface NewUpsellPresentation {
    fun showProgress(show: Boolean)
    fun showBlockingProgress(show: Boolean)
    fun showSubscriptionSuccess()
    fun showSubscriptionError()
    fun showErrorLoadingPrices()
    fun navigateToMainContent()

    fun showMonthPrice(monthDisplay: String?)

    fun showYearlyFullPrice(yearlyDayPriceDisplay: String?)

    fun showYearPrice(yearDisplay: String?)

    /**
     * The percentage arrives as a whole number.
     */
    fun showPercentSave(percentOff: Int)

    fun navigateToRedeem()

    fun navigateToSupport()

    fun navigateToPreviousScreen()

    fun showFreeTrial(show: Boolean)
}
