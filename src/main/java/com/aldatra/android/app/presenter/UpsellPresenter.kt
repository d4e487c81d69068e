/*
 * Drives an upsell screen. On view creation it loads prices, then the current subscription status,
 * then shows the formatted prices. A tap starts a purchase of the yearly or monthly product chosen
 * by the last plan click. Loading runs as a chain: pricesReceiver stores the map and only then
 * requests status, so initialStatusReceiver sees the map from that same load. Purchase results
 * arrive through two paths, which both log the success event and leave the screen: the receiver
 * registered between afterCreateView and beforeDestroyView, and this presenter itself, which is
 * passed to purchase. Source decides whether onboarding analytics events are also logged.
 */
package com.aldatra.android.app.presenter

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.aldatra.android.app.presentation.UpsellPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.PriceDisplayInfo
import com.aldatra.data.repository.subscription.Prices
import com.aldatra.data.repository.subscription.SubscriptionQuery

class UpsellPresenter(private val api: Api, private val source: UpsellPresenter.Source, private val firebaseRemoteConfig: FirebaseRemoteConfig) : LifecyclePresenter<UpsellPresentation>(), Receiver<Subscription, Void> {

    /**
     * Set only by pricesReceiver, before status is requested. It stays null until prices load, and
     * initialStatusReceiver shows nothing while it is null.
     */
    private var pricesMap: Map<Prices, PriceDisplayInfo>? = null

    /**
     * Registered in afterCreateView and unregistered in beforeDestroyView. Each purchase update
     * logs eliteSuccess with a subscription_type of yearly for a YEARLY period and monthly for any
     * other period, then leaves the screen.
     */
    private val subscriptionUpdateReceiver = object : Receiver<Subscription, Void> {
        override fun onSuccess(success: Subscription) {
            if (source == Source.Onboarding)
                api.analyticsApi.logEvent(Api.AnalyticsEvent.onboardingUpsellPurchaseComplete)

            val map = hashMapOf<String, String>()
            map.put("subscription_type", if (success.period == Subscription.Period.YEARLY) "yearly" else "monthly")
            api.analyticsApi.logFirebaseEvent(Api.AnalyticsEvent.eliteSuccess, map)
            view?.showProgress(false)
            view?.showSubscriptionSuccess()
            view?.navigateToMainContent()
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
            view?.showSubscriptionError()
        }
    }

    private val pricesReceiver = object : Receiver<Map<Prices, PriceDisplayInfo>, Void> {
        override fun onSuccess(success: Map<Prices, PriceDisplayInfo>) {
            pricesMap = success
            // Status is requested only after the prices are stored, so the two loads run one after
            // the other rather than together.
            api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), initialStatusReceiver)
        }

        // A price failure leaves the screen without ever requesting status.
        override fun onError(error: Void?) {
            view?.showErrorLoadingPrices()
            view?.navigateToMainContent()
        }
    }

    private val initialStatusReceiver = object : Receiver<Subscription, Void> {
        // The subscription itself is not read: a successful status load only triggers the price
        // display. All four entries (EC_YEAR_V2, EC_MONTH_V2, EC_YEAR, EC_MONTH) must be present
        // for showPrices to run. A missing V2 entry shows a price error and leaves, while a
        // missing non-V2 entry shows nothing.
        override fun onSuccess(success: Subscription) {
            view?.showBlockingProgress(false)

            val isHalfOff = isHalfOff()
            if (pricesMap != null) {
                val yearlyV2Price = pricesMap!![Prices.EC_YEAR_V2]
                val monthlyV2Price = pricesMap!![Prices.EC_MONTH_V2]

                if(yearlyV2Price != null && monthlyV2Price != null) {
                    val yearlyV2PriceString = yearlyV2Price.format.format(yearlyV2Price.price)
                    val monthlyV2PriceString = monthlyV2Price.format.format(monthlyV2Price.price)

                    val yearlyPrice = pricesMap!![Prices.EC_YEAR]
                    val monthlyPrice = pricesMap!![Prices.EC_MONTH]

                    if(yearlyPrice != null && monthlyPrice != null) {
                        val yearlyPriceString = yearlyPrice.format.format(yearlyPrice.price)
                        val monthlyPriceString = monthlyPrice.format.format(monthlyPrice.price)
                        // Without half-off, the second and fourth arguments are empty strings.
                        // With half-off, they carry the formatted EC_YEAR and EC_MONTH prices
                        // beside the V2 ones.
                        if (!isHalfOff) {
                            view?.showPrices(yearlyV2PriceString, "", monthlyV2PriceString, "")
                        } else {
                            view?.showPrices(yearlyV2PriceString, yearlyPriceString, monthlyV2PriceString, monthlyPriceString)
                        }
                    }
                } else {
                    view?.showErrorLoadingPrices()
                    view?.navigateToMainContent()
                }
            }
        }

        override fun onError(error: Void?) {
            view?.showBlockingProgress(false)
        }
    }

    override fun afterCreateView() {
        view?.showBlockingProgress(true)

        api.subscriptionApi.registerForPurchaseUpdates(subscriptionUpdateReceiver)
        api.subscriptionApi.loadPrices(pricesReceiver)

        if (source == Source.Onboarding)
            api.analyticsApi.logEvent(Api.AnalyticsEvent.onboardingUpsellView)

        api.analyticsApi.logFirebaseEvent(Api.AnalyticsEvent.eliteView, null)
    }

    /**
     * True only when the remote config string is exactly "true". Any other value, such as "TRUE",
     * or any exception gives false.
     */
    private fun isHalfOff(): Boolean {
        try {
            val isOnSale = firebaseRemoteConfig.getString("android_half_off")
            return isOnSale == "true"
        } catch (e: Exception) {
        }
        return false
    }

    override fun beforeDestroyView() {
        api.subscriptionApi.unregisterForPurchaseUpdates(subscriptionUpdateReceiver)
        super.beforeDestroyView()
    }

    /**
     * Starts true, so the yearly product is bought if no plan was tapped.
     */
    private var yearlySelected = true

    fun onMonthlyClick() {
        yearlySelected = false
    }

    fun onYearlyClick() {
        yearlySelected = true
    }

    fun onStartEliteClick(activity: Activity) {
        view?.showProgress(true)

        // Fixed store product ids, chosen only by the last plan click.
        val productId = if (yearlySelected) "com_aldatra_elite_coach_yearly_v2_android" else "com_aldatra_elite_coach_monthly_v2_android"
        api.subscriptionApi.purchase(SubscriptionQuery.PremiumPack(productId), activity, this)

        if (source == Source.Onboarding)
            api.analyticsApi.logEvent(Api.AnalyticsEvent.onboardingUpsellPurchaseTapped)
    }

    fun onInfoClick() {
        view?.navigateToSupport()
    }

    fun onSkipClick() {
        view?.navigateToMainContent()

        if (source == Source.Onboarding)
            api.analyticsApi.logEvent(Api.AnalyticsEvent.onboardingUpsellSkipTapped)
    }

    /**
     * Result of the purchase call made in onStartEliteClick. Progress is cleared first on every
     * call. A null result, or one flagged isPurchaseFlow, stops there with no event and no
     * navigation.
     */
    override fun onSuccess(success: Subscription?) {
        view?.showProgress(false)
        if (success == null) return
        if (success.isPurchaseFlow) return

        val map = hashMapOf<String, String>()
        map.put("subscription_type", if (success.period == Subscription.Period.YEARLY) "yearly" else "monthly")
        api.analyticsApi.logFirebaseEvent(Api.AnalyticsEvent.eliteSuccess, map)
        view?.showSubscriptionSuccess()
        view?.navigateToMainContent()
    }

    override fun onError(error: Void?) {
        view?.showProgress(false)
        view?.showSubscriptionError()
    }

    enum class Source {
        Onboarding, Other
    }
}
