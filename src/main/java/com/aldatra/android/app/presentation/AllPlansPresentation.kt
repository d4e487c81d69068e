/*
 * Contract for the plans screen: it shows loading states, the three plan prices or a price error,
 * and the subscription outcome, then continues to main content.
 */
package com.aldatra.android.app.presentation

interface AllPlansPresentation {
    fun showProgress(show: Boolean)
    fun showBlockingProgress(show: Boolean)
    fun showSwimPrice(display: String)
    fun showDryPrice(display: String)
    fun showCoachPrice(display: String)
    fun showErrorLoadingPrices()
    fun showSubscriptionSuccess()
    fun showSubscriptionError()
    fun navigateToMainContent()
}
