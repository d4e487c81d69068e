/*
 * Drives the upsell screen, from loading prices to handling the purchase. When the view is created
 * it registers for purchase updates and requests prices. Prices that load successfully are stored,
 * and then the subscription status is loaded; that step's success renders the yearly and monthly
 * prices, the saving and trial availability. A start click buys the yearly or monthly product
 * according to `yearlySelected`, with this presenter as the purchase receiver. Results can also
 * arrive through the registered update receiver. `source` decides which onboarding analytics fire
 * and where Skip leads.
 */
package com.aldatra.android.app.presenter

import android.app.Activity
import com.aldatra.android.app.presentation.NewUpsellPresentation
import com.aldatra.data.Api
import com.aldatra.data.Api.AnalyticsEvent
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.PriceDisplayInfo
import com.aldatra.data.repository.subscription.Prices
import com.aldatra.data.repository.subscription.SubscriptionQuery
import kotlin.math.roundToInt

class NewUpsellPresenter (private val api: Api, private val source: Source) : LifecyclePresenter<NewUpsellPresentation>(), Receiver<Subscription, Void> {
    /**
     * Written only by `pricesReceiver`, just before the status load starts, and read by
     * `initialStatusReceiver`. While it is null the status success only hides the blocking
     * progress.
     */
    private var pricesMap: Map<Prices, PriceDisplayInfo?>? = null

    private val pricesReceiver = object : Receiver<Map<Prices, PriceDisplayInfo?>, Void?> {
        override fun onSuccess(success: Map<Prices, PriceDisplayInfo?>?) {
            pricesMap = success
            // Status is loaded only after prices arrive, so `pricesMap` is already set when
            // `initialStatusReceiver` runs.
            api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), initialStatusReceiver)
        }

        override fun onError(error: Void?) {
            view?.showErrorLoadingPrices()
            view?.navigateToMainContent()
        }
    }

    private val initialStatusReceiver: Receiver<Subscription, Void?> =
        object : Receiver<Subscription, Void?> {
            override fun onSuccess(success: Subscription) {
                view?.showBlockingProgress(false)
                // Both plan entries must be present; a map missing either one is treated like a
                // failed price load.
                pricesMap?.let { pricesMap ->
                    val yearlyInfo = pricesMap[Prices.EC_YEAR_V2]
                    val monthlyInfo = pricesMap[Prices.EC_MONTH_V2]
                    if (yearlyInfo == null || monthlyInfo == null) {
                        view?.showErrorLoadingPrices()
                        view?.navigateToMainContent()
                    } else {
                        val yearPrice = yearlyInfo.price
                        // The yearly price is shown per month by dividing by 12 and formatting
                        // with the yearly plan's format; for example, 59.99 becomes about 4.999
                        // before formatting.
                        val yearMonthDisplay = yearlyInfo.format.format(yearPrice / 12.0)
                        val yearlyFullDisplay = yearlyInfo.format.format(yearPrice)
                        val monthPrice = monthlyInfo.price
                        val monthDisplay = monthlyInfo.format.format(monthPrice)
                        // Null means no positive rounded saving, and then the savings label is not
                        // shown at all.
                        val percentOff = calculatePercentOff(yearPrice, monthPrice)
                        if (percentOff != null) {
                            view?.showPercentSave(percentOff)
                        }
                        val freeTrialAvailable = yearlyInfo.isFreeTrialAvailable
                        view?.showFreeTrial(freeTrialAvailable)
                        view?.showYearPrice(yearMonthDisplay)
                        view?.showYearlyFullPrice(yearlyFullDisplay)
                        view?.showMonthPrice(monthDisplay)
                    }
                }
            }

            override fun onError(error: Void?) {
                view?.showBlockingProgress(false)
            }
        }

    /**
     * Defaults to yearly, so Start buys the yearly product unless the monthly option was clicked
     * last.
     */
    private var yearlySelected: Boolean = true

    /**
     * Handles the updates registered in `afterCreateView`. Unlike the presenter's own `onSuccess`,
     * it does not check `isPurchaseFlow`, so every success it receives logs, shows success and
     * navigates. The onboarding completion event is logged only when `source` is `Onboarding`.
     */
    private val subscriptionUpdateReceiver: Receiver<Subscription, Void> =
        object : Receiver<Subscription, Void> {
            override fun onSuccess(success: Subscription) {
                if (source == Source.Onboarding) {
                    api.analyticsApi.logEvent(AnalyticsEvent.onboardingUpsellPurchaseComplete)
                }
                api.analyticsApi.logFirebaseEvent(
                    AnalyticsEvent.eliteSuccess, hashMapOf(
                        Pair(
                            "subscription_type",
                            if (success.period === Subscription.Period.YEARLY) "yearly" else "monthly"
                        )
                    )
                )
                view?.showProgress(false)
                view?.showSubscriptionSuccess()
                view?.navigateToMainContent()
            }

            override fun onError(error: Void?) {
                view?.showProgress(false)
                view?.showSubscriptionError()
            }
        }


    override fun afterCreateView() {
        // Registered here and unregistered in `beforeDestroyView`, so updates are received only
        // while the view exists.
        api.subscriptionApi.registerForPurchaseUpdates(subscriptionUpdateReceiver)
        api.subscriptionApi.loadPrices(pricesReceiver)
        if (source == Source.Onboarding) {
            api.analyticsApi.logEvent(AnalyticsEvent.onboardingUpsellView)
        }
        api.analyticsApi.logFirebaseEvent(AnalyticsEvent.eliteView, null)
    }

    override fun beforeDestroyView() {
        api.subscriptionApi.unregisterForPurchaseUpdates(subscriptionUpdateReceiver)
        super.beforeDestroyView()
    }

    fun onMonthlyClick() {
        yearlySelected = false
    }

    fun onYearlyClick() {
        yearlySelected = true
    }

    /**
     * Progress stays visible until `onSuccess` or `onError` of this presenter, or the update
     * receiver, hides it. The onboarding tap event is logged after the purchase call is issued.
     */
    fun onStartEliteClick(activity: Activity) {
        view?.showProgress(true)
        val productId = if (yearlySelected) "com_aldatra_elite_coach_yearly_v2_android" else "com_aldatra_elite_coach_monthly_v2_android"
        api.subscriptionApi.purchase(SubscriptionQuery.PremiumPack(productId), activity, this)
        if (source == Source.Onboarding) {
            api.analyticsApi.logEvent(AnalyticsEvent.onboardingUpsellPurchaseTapped)
        }
    }

    /**
     * Compares the yearly price with twelve monthly payments. For example, yearly 59.99 and
     * monthly 9.99 give 119.88; 1 - 59.99/119.88 is about 0.4996, which rounds to 50. Returns null
     * if the monthly price is not positive, if yearly costs at least twelve months, or if the
     * saving rounds to 0 (under 0.5%).
     */
    fun calculatePercentOff(yearlyPrice: Double, monthlyPrice: Double): Int? {
        val monthsInAYear = 12
        val costForTwelveMonths = monthlyPrice * monthsInAYear
        val saving =
            if ((costForTwelveMonths > 0)) {
                if ((yearlyPrice < costForTwelveMonths))
                    (1.0 - yearlyPrice / costForTwelveMonths)
                else
                    0.0
            } else {
                0.0
            }
        val percentSavingInt = (saving * 100.0).roundToInt()
        return if (percentSavingInt > 0) percentSavingInt else null
    }

    /**
     * From onboarding, Skip continues to main content and logs the skip event; from any other
     * source it goes back.
     */
    fun onSkipClick() {
        if (source == Source.Onboarding) {
            view?.navigateToMainContent()
            api.analyticsApi.logEvent(AnalyticsEvent.onboardingUpsellSkipTapped)
        } else {
            navigateToPreviousScreen()
        }
    }

    private fun navigateToPreviousScreen() {
        view?.navigateToPreviousScreen()
    }

    fun onRedeemClick() {
        view?.navigateToRedeem()
    }

    fun onSupportClick() {
        view?.navigateToSupport()
    }

    /**
     * Direct purchase callback. Progress is always hidden, but success analytics, the success
     * message and navigation happen only for a non-null result whose `isPurchaseFlow` is false.
     */
    override fun onSuccess(success: Subscription?) {
        view?.showProgress(false)
        if (success == null || success.isPurchaseFlow) {
            return
        }
        api.analyticsApi.logFirebaseEvent(
            AnalyticsEvent.eliteSuccess, hashMapOf(
                Pair(
                    "subscription_type",
                    if (success.period === Subscription.Period.YEARLY) "yearly" else "monthly"
                )
            )
        )
        view?.showSubscriptionSuccess()
        view?.navigateToMainContent()
    }

    override fun onError(error: Void?) {
        view?.showProgress(false)
        view?.showSubscriptionError()
    }

    /**
     * Selects the onboarding-only analytics and the Skip destination.
     */
    enum class Source {
        Onboarding, Other
    }
}
