/*
 * Runs a subscription plans screen. Creating the view shows a blocking spinner, registers for
 * purchase updates and loads prices. Only after prices succeed is the subscription status loaded,
 * and only after the status succeeds are the coach, swim and dryland prices shown. The
 * yearly/monthly toggle and a remote-config half-off flag together pick which price entries are
 * shown and which product id each purchase click requests. Direct purchase results come back to
 * the presenter itself as a Receiver, while registered purchase updates go to a separate receiver.
 */
package com.aldatra.android.app.presenter

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.aldatra.android.app.presentation.AllPlansPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.PriceDisplayInfo
import com.aldatra.data.repository.subscription.Prices
import com.aldatra.data.repository.subscription.SubscriptionQuery

class AllPlansPresenter(
    private val api: Api
) : LifecyclePresenter<AllPlansPresentation>(), Receiver<Subscription, Void> {
    /**
     * Defaults to yearly, so the first price fill after loading shows yearly entries.
     */
    private var yearly: Boolean = true
    /**
     * Stays null until loadPrices succeeds, and updatePrices does nothing while it is null, so
     * toggling before then only records the choice.
     */
    private var pricesMap: Map<Prices, PriceDisplayInfo>? = null
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Read once at construction. It must be declared after firebaseRemoteConfig: otherwise that
     * field would still be null here, the call would throw, and the catch would silently turn
     * half-off off.
     */
    private val isHalfOff = isHalfOff()

    /**
     * Registered in afterCreateView and receives purchase updates outside the direct purchase
     * callback. Unlike onSuccess below, it shows success and navigates for every update it gets.
     */
    private val subscriptionUpdateReceiver = object : Receiver<Subscription, Void> {
        override fun onSuccess(success: Subscription) {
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
        override fun onSuccess(success: Map<Prices, PriceDisplayInfo>?) {
            // The map is stored before the status request so that initialStatusReceiver's
            // updatePrices call finds it non-null.
            pricesMap = success
            api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), initialStatusReceiver)
        }

        override fun onError(error: Void?) {
            view?.showErrorLoadingPrices()
        }
    }

    private val initialStatusReceiver = object : Receiver<Subscription, Void> {
        override fun onSuccess(success: Subscription) {
            view?.showBlockingProgress(false)
            updatePrices()
        }

        override fun onError(error: Void?) {
            // On a status failure the spinner is hidden, but prices are never filled in.
            view?.showBlockingProgress(false)
        }
    }

    override fun afterCreateView() {
        view?.showBlockingProgress(true)
        api.subscriptionApi.registerForPurchaseUpdates(subscriptionUpdateReceiver)
        api.subscriptionApi.loadPrices(pricesReceiver)
    }

    /**
     * Only the exact string "true" enables half-off. Any other value, or any exception from the
     * remote config call, gives false.
     */
    private fun isHalfOff(): Boolean {
        return try {
            val value = firebaseRemoteConfig.getString("android_half_off")
            value == "true"
        } catch (e: Exception) {
            false
        }
    }

    fun onCoachClick(activity: Activity) {
        view?.showProgress(true)
        // Example: with yearly true and isHalfOff false, this picks the yearly v1 coach id. The v2
        // ids are used only when the half-off flag is on, matching the V2 price entries chosen in
        // updatePrices.
        val personalCoachPackId = if (yearly) {
            if (isHalfOff)
                "com_aldatra_elite_coach_yearly_v2_android"
            else
                "com_aldatra_elite_coach_yearly_v1_android"
        } else {
            if (isHalfOff)
                "com_aldatra_elite_coach_monthly_v2_android"
            else
                "com_aldatra_elite_coach_monthly_v1_android"
        }

        // The presenter itself receives the result, so onSuccess or onError below ends the
        // progress shown above.
        api.subscriptionApi.purchase(
            SubscriptionQuery.PremiumPack(personalCoachPackId),
            activity,
            this@AllPlansPresenter
        )
    }

    fun toggleYearly(yearly: Boolean) {
        this.yearly = yearly
        // Re-renders at once when prices are loaded; otherwise the new period is used by the later
        // fill.
        updatePrices()
    }

    fun onSwimClick(activity: Activity) {
        view?.showProgress(true)
        val swimProPackId = if (yearly) {
            if (isHalfOff)
                "com_aldatra_elite_swim_yearly_v2_android"
            else
                "com_aldatra_elite_swim_yearly_v1_android"
        } else {
            if (isHalfOff)
                "com_aldatra_elite_swim_monthly_v2_android"
            else
                "com_aldatra_elite_swim_monthly_v1_android"
        }

        api.subscriptionApi.purchase(
            SubscriptionQuery.PremiumPack(swimProPackId),
            activity,
            this@AllPlansPresenter
        )
    }

    fun onDrylandClick(activity: Activity) {
        view?.showProgress(true)
        val drylandProPackId = if (yearly) {
            if (isHalfOff)
                "com_aldatra_elite_dryland_yearly_v2_android"
            else
                "com_aldatra_elite_dryland_yearly_v1_android"
        } else {
            if (isHalfOff)
                "com_aldatra_elite_dryland_monthly_v2_android"
            else
                "com_aldatra_elite_dryland_monthly_v1_android"
        }

        api.subscriptionApi.purchase(
            SubscriptionQuery.PremiumPack(drylandProPackId),
            activity,
            this@AllPlansPresenter
        )
    }

    /**
     * Shows the three prices for the current period, choosing V2 entries when half-off is on.
     */
    private fun updatePrices() {
        if (pricesMap != null) {
            if (yearly) {
                val ec = if (isHalfOff) Prices.EC_YEAR_V2 else Prices.EC_YEAR
                val swim = if (isHalfOff) Prices.SWIM_YEAR_V2 else Prices.SWIM_YEAR
                val dry = if (isHalfOff) Prices.DRY_YEAR_V2 else Prices.DRY_YEAR

                // The double-bang throws if the loaded map lacks the chosen entry, so the map must
                // contain all six entries for whichever version is active.
                val ecPrice = pricesMap!![ec]!!
                val swimPrice = pricesMap!![swim]!!
                val dryPrice = pricesMap!![dry]!!
                // Each entry carries its own format, which is applied to its price to build the
                // displayed text.
                val ecFormattedPrice = ecPrice.format.format(ecPrice.price)
                val swimFormattedPrice = swimPrice.format.format(swimPrice.price)
                val dryFormattedPrice = dryPrice.format.format(dryPrice.price)
                view?.showCoachPrice(ecFormattedPrice)
                view?.showSwimPrice(swimFormattedPrice)
                view?.showDryPrice(dryFormattedPrice)
            } else {
                val ec = if (isHalfOff) Prices.EC_MONTH_V2 else Prices.EC_MONTH
                val swim = if (isHalfOff) Prices.SWIM_MONTH_V2 else Prices.SWIM_MONTH
                val dry = if (isHalfOff) Prices.DRY_MONTH_V2 else Prices.DRY_MONTH

                val ecPrice = pricesMap!![ec]!!
                val swimPrice = pricesMap!![swim]!!
                val dryPrice = pricesMap!![dry]!!
                val ecFormattedPrice = ecPrice.format.format(ecPrice.price)
                val swimFormattedPrice = swimPrice.format.format(swimPrice.price)
                val dryFormattedPrice = dryPrice.format.format(dryPrice.price)
                view?.showCoachPrice(ecFormattedPrice)
                view?.showSwimPrice(swimFormattedPrice)
                view?.showDryPrice(dryFormattedPrice)
            }
        }
    }

    /**
     * A null result only hides the progress. A result flagged as purchase flow shows nothing
     * further here, and any other result shows success and moves to the main content.
     */
    override fun onSuccess(success: Subscription?) {
        view?.showProgress(false)
        if (success == null) {
            return
        }
        if (success.isPurchaseFlow) {
            return
        } else {
            view?.showSubscriptionSuccess()
            view?.navigateToMainContent()
        }
    }

    override fun onError(error: Void?) {
        view?.showProgress(false)
        view?.showSubscriptionError()
    }
}
