/*
 * Works out the user's current subscription and starts in-app purchases, using the Play Billing
 * client, Parse cloud functions and RevenueCat. A fetch first blocks until the billing connection
 * reports its state. It then either launches a purchase for a requested pack, or picks between the
 * cloud-reported (Stripe) subscription and the newest Play purchase. Purchase results come back
 * through onPurchasesUpdated. That path records the plan through a cloud call and then notifies
 * the registered receivers once each. Prices are loaded separately and asynchronously through
 * their own billing connection.
 */
package com.aldatra.data.repository.subscription

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.aldatra.data.DeviceUtils
import com.aldatra.data.MapUtils
import com.aldatra.data.Receiver
import com.aldatra.data.TimeUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.Repository
import com.parse.ParseCloud
import com.revenuecat.purchases.Purchases

import io.reactivex.Single

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

class SubscriptionRepository(
        context: Context,
        dataStore: DataStore<List<Subscription>, SubscriptionQuery>,
        cachePolicy: Repository.CachePolicy
) : Repository<Subscription, SubscriptionQuery>(context, dataStore, cachePolicy), PurchasesUpdatedListener {

    private val inactiveSubscriptionStatus = "inactive"

    /**
     * Built once in init with this repository as its purchase listener, so every billing flow
     * launched through it reports back to onPurchasesUpdated.
     */
    internal var billingClient: BillingClient
    /**
     * Once set, fetchLiveBlocking answers from this config without touching billing or the cloud;
     * no method here clears it.
     */
    private var debugConfig: DebugConfig? = null
    /**
     * Receivers waiting for a purchase result; a set, so registering the same receiver twice has
     * no extra effect, and it is emptied after each result.
     */
    private val receiverSet: MutableSet<Receiver<Subscription, Void>> = mutableSetOf()

    init {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
    }

    /**
     * Blocks the calling thread twice: while the billing connection is set up, and, for a pack
     * purchase, while SKU details are queried. Always returns exactly one element, except when a
     * pack purchase is requested and nothing is launched, in which case the list is empty.
     */
    override fun fetchLiveBlocking(query: SubscriptionQuery): List<Subscription> {
        if (debugConfig != null) {
            return mutableListOf(fetchDebugSubscription(query))
        } else {
            // A Single takes only its first emission, so a later onBillingServiceDisconnected
            // after a successful setup does not change the value already returned by blockingGet.
            val androidBillingResponse = Single.create<AndroidBillingResponse> { emitter ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            emitter.onSuccess(AndroidBillingResponse.CONNECTED)
                        } else {
                            emitter.onSuccess(AndroidBillingResponse.DISCONNECTED)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        emitter.onSuccess(AndroidBillingResponse.DISCONNECTED)
                    }

                })
            }.blockingGet()

            val subscriptionList = mutableListOf<Subscription>()

            // A pack request is handled even when the setup was not OK; with no pack and no
            // connection, only the cloud subscription is used.
            if (androidBillingResponse == AndroidBillingResponse.CONNECTED || query.premiumPack != null) {
                // if premiumPack is defined, this is for the purchase flow
                // so we can just base off of BillingClient purchases
                if (query.premiumPack != null) {
                    val skuDetailsResult = querySkuDetails(listOf(query.premiumPack.sku))

                    //we need to check for activity in the case of fetching but NOT purchasing
                    if (query.activity != null && skuDetailsResult.skuDetailsList?.isNotEmpty() == true) {
                        val skuDetail = skuDetailsResult.skuDetailsList?.get(0)
                        skuDetail?.let {
                            purchaseGoogleSubscription(query.activity, it)
                            // The returned item only marks that a billing flow was started; the
                            // real outcome arrives later through onPurchasesUpdated to the
                            // registered receivers.
                            val tempSub = Subscription("")
                            tempSub.isPurchaseFlow = true
                            subscriptionList += tempSub
                        }
                    }
                } else {
                    // if there's no premiumPack to purchase,
                    // use the Stripe subscription when it grants access levels,
                    // otherwise fall back to the GOOGLE subscription
                    val stripeSub = fetchStripeSubscription()
                    // A null access-level list counts as empty, so the Play purchase is used
                    // instead.
                    val shouldUse = stripeSub.accessLevelList?.isNotEmpty() == true
                    if (shouldUse) {
                        subscriptionList += stripeSub
                    } else {
                        subscriptionList += fetchGoogleSubscription()
                    }
                }
            } else {
                val stripeSub = fetchStripeSubscription()
                subscriptionList += stripeSub
            }

            return subscriptionList
        }
    }

    /**
     * Only the first SKU of the first purchase is recorded. When the result is OK but carries no
     * purchase or no SKU, the early returns also skip syncPurchases. A non-OK result, such as a
     * cancel, goes straight to the RevenueCat sync.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchaseList: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseList?.isNotEmpty() != true) return

            val subSku = purchaseList[0].skus?.let {
                if (it.isEmpty()) return
                it[0]
            } ?: return
            updateLegacySubscription(subSku)
        }

        Purchases.sharedInstance.syncPurchases()
    }

    /**
     * Runs in the background; both outcomes end by clearing receiverSet, so a receiver must
     * register again to hear about the next purchase.
     */
    private fun updateLegacySubscription(subSku: String) {
        val params = mutableMapOf<String, Any>(
                Pair("level", 1),
                Pair("planId", subSku)
        )
        // The level is always sent as 1, with the purchased SKU as the plan id; a failure reaches
        // receivers as onError(null).
        ParseCloud.callFunctionInBackground<Any>("setPremiumLevel", params) { _, e ->
            if (e == null) {
                receiverSet.forEach { receiver -> receiver.onSuccess(Subscription(subSku)) }
            } else {
                receiverSet.forEach { receiver -> receiver.onError(null) }
            }
            receiverSet.clear()
        }
    }

    private fun purchaseGoogleSubscription(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Blocking cloud call. Any exception, and an expired status, both give Subscription(""). When
     * the map holds a non-empty pack, it wins over planId. For example, a pack of p and a planId
     * of q yield Subscription(p).
     */
    private fun fetchStripeSubscription(): Subscription {
        var subscription: Subscription
        try {
            val parameters = mutableMapOf<String, Any>(
                Pair("secondsFromGMT", TimeUtils.secondsFromGmt())
            )
            val resultMap = ParseCloud.callFunction<Map<String, Any>>("getSubscriptionStatus_v4", parameters)
            if (isSubscriptionExpired(resultMap)) {
                return Subscription("")
            }
            val planId = MapUtils.safeGet(resultMap, "planId", "")
            val pack = MapUtils.safeGet(resultMap, "pack", "")
            val source = MapUtils.safeGet(resultMap, "source", "")
            subscription = if (pack?.isNotEmpty() == true) {
                Subscription(pack)
            } else {
                Subscription(planId)
            }
            subscription.source = source
        } catch (e: Exception) {
            subscription = Subscription("")
        }

        return subscription
    }

    /**
     * The inactive value is also the fallback handed to safeGet, so a status read back as that
     * fallback counts as expired.
     */
    private fun isSubscriptionExpired(resultMap: Map<String, Any>): Boolean {
        val status = MapUtils.safeGet(resultMap, "status", inactiveSubscriptionStatus)
        return status == inactiveSubscriptionStatus
    }

    /**
     * Keeps the purchase with the largest purchaseTime; the strict comparison keeps the earlier
     * one on ties. For example, times 100 and 250 select 250. Starting at -1 lets any non-negative
     * time win.
     */
    private fun fetchGoogleSubscription(): Subscription {
        val result = billingClient.queryPurchases("subs")
        var mostRecentPurchase: Purchase? = null
        var mostRecentPurchaseTime = -1L

        result.purchasesList?.forEach { purchase ->
            if (purchase.purchaseTime > mostRecentPurchaseTime) {
                mostRecentPurchaseTime = purchase.purchaseTime
                mostRecentPurchase = purchase
            }
        }

        mostRecentPurchase?.let {
            if (!it.skus.isNullOrEmpty()) {
                // The raw purchase JSON is reported to the cloud before the subscription is
                // returned, but without waiting for the call to finish.
                sendSubscriptionData(it.originalJson)
                val subscription = Subscription(it.skus[0])
                subscription.source = "google"
                return subscription
            }
        }

        return Subscription("")
    }

    /**
     * When fail is false and a pack is requested, the pack's SKU is echoed back as if the purchase
     * succeeded; otherwise the configured subscription is returned. The trailing cast turns the
     * nullable result into a Subscription.
     */
    private fun fetchDebugSubscription(query: SubscriptionQuery): Subscription {
        return when {
            debugConfig?.fail != true -> {
                if (query.premiumPack != null) {
                    Subscription(query.premiumPack.sku)
                } else {
                    debugConfig?.subscription
                }
            }
            else -> debugConfig?.subscription
        } as Subscription
    }

    /**
     * Fire-and-forget; an exception thrown while starting the call is swallowed so the
     * subscription lookup still returns.
     */
    private fun sendSubscriptionData(data: String) {
        try {
            val params = mutableMapOf<String, Any>(
                Pair("data", data)
            )
                ParseCloud.callFunctionInBackground<Any>("updateGoogleSubscription", params)
        } catch (ignore: Exception) {}
    }

    /**
     * Turns the asynchronous details query into a blocking call. The billing result and list are
     * wrapped as they arrive, so an error result is returned rather than thrown.
     */
    private fun querySkuDetails(skuList: List<String>) : SkuDetailsResult {
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        return Single.create<SkuDetailsResult> { emitter ->
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, list ->
                emitter.onSuccess(SkuDetailsResult(billingResult, list))
            }
        }.blockingGet()
    }

    /**
     * Reports asynchronously through the receiver and never blocks. A failed setup, a disconnect
     * or a null list all call onError(null). Each SKU's result replaces any earlier entry mapped
     * to the same Prices key.
     */
    fun getPrices(receiver: Receiver<Map<Prices, PriceDisplayInfo>, Void>) {
        val skuList = listOf(
                "com_aldatra_elite_coach_yearly_v1_android",
                "com_aldatra_elite_coach_yearly_v2_android",
                "com_aldatra_elite_swim_yearly_v1_android",
                "com_aldatra_elite_swim_yearly_v2_android",
                "com_aldatra_elite_dryland_yearly_v1_android",
                "com_aldatra_elite_dryland_yearly_v2_android",
                "com_aldatra_elite_coach_monthly_v1_android",
                "com_aldatra_elite_coach_monthly_v2_android",
                "com_aldatra_elite_swim_monthly_v1_android",
                "com_aldatra_elite_swim_monthly_v2_android",
                "com_aldatra_elite_dryland_monthly_v1_android",
                "com_aldatra_elite_dryland_monthly_v2_android"
        )

        val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(bilingResult: BillingResult) {
                if (bilingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.querySkuDetailsAsync(params) { _, list ->
                        val prices = mutableMapOf<Prices, PriceDisplayInfo>()
                        if (list == null) {
                            receiver.onError(null)
                            return@querySkuDetailsAsync
                        }
                        for (skuDetails in list) {
                            // Micros are millionths of the currency unit, so 4990000 becomes 4.99.
                            val priceValueInDollar = skuDetails.priceAmountMicros.toDouble() / 1e6
                            val sku = skuDetails.sku
                            val price = skuToPrices(sku)
                            val currency = Currency.getInstance(skuDetails.priceCurrencyCode)
                            // A fresh formatter per SKU, since each carries its own currency. It
                            // uses the device locale for layout and the SKU's currency code for
                            // the symbol.
                            val format = NumberFormat.getCurrencyInstance(DeviceUtils.getLocale())
                            format.currency = currency
                            // FLOOR rounds the display down, so an amount of 12.345 shows as 12.34
                            // rather than 12.35.
                            format.roundingMode = RoundingMode.FLOOR
                            // An empty trial-period string means no trial is offered for that
                            // plan.
                            val isFreeTrialAvailable = skuDetails.freeTrialPeriod.isNotEmpty()
                            prices[price] = PriceDisplayInfo(format, priceValueInDollar, isFreeTrialAvailable)
                        }
                        receiver.onSuccess(prices)
                    }
                } else {
                    receiver.onError(null)
                }
            }

            override fun onBillingServiceDisconnected() {
                receiver.onError(null)
            }

        })
    }

    /**
     * Kept in step with the SKU list in getPrices; each listed SKU maps to its own constant.
     */
    internal fun skuToPrices(sku: String): Prices {
        return when (sku) {
            "com_aldatra_elite_coach_yearly_v1_android" -> Prices.EC_YEAR
            "com_aldatra_elite_coach_yearly_v2_android" -> Prices.EC_YEAR_V2
            "com_aldatra_elite_swim_yearly_v1_android" -> Prices.SWIM_YEAR
            "com_aldatra_elite_swim_yearly_v2_android" -> Prices.SWIM_YEAR_V2
            "com_aldatra_elite_dryland_yearly_v1_android" -> Prices.DRY_YEAR
            "com_aldatra_elite_dryland_yearly_v2_android" -> Prices.DRY_YEAR_V2
            "com_aldatra_elite_coach_monthly_v1_android" -> Prices.EC_MONTH
            "com_aldatra_elite_coach_monthly_v2_android" -> Prices.EC_MONTH_V2
            "com_aldatra_elite_swim_monthly_v1_android" -> Prices.SWIM_MONTH
            "com_aldatra_elite_swim_monthly_v2_android" -> Prices.SWIM_MONTH_V2
            "com_aldatra_elite_dryland_monthly_v1_android" -> Prices.DRY_MONTH
            "com_aldatra_elite_dryland_monthly_v2_android" -> Prices.DRY_MONTH_V2
            // Unknown skus fall back to the yearly coach plan
            else -> Prices.EC_YEAR
        }
    }

    fun setDebugConfig(debugConfig: DebugConfig) {
        this.debugConfig = debugConfig
    }

    fun registerForPurchaseUpdates(receiver: Receiver<Subscription, Void>) {
        receiverSet += receiver
    }

    fun unregisterForPurchaseUpdates(receiver: Receiver<Subscription, Void>) {
        receiverSet -= receiver
    }

    /**
     * Any setup response other than OK is folded into DISCONNECTED.
     */
    enum class AndroidBillingResponse {
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Stands in for a live lookup. The fail flag only decides whether a requested pack is echoed
     * back or the fixed subscription is returned.
     */
    class DebugConfig(val fail: Boolean, val subscription: Subscription)
}
