/*
 * Runs the premium flow against a local server whose calls are recorded. newApi binds the
 * analytics service in process before building the Api. tapVideo loads the video list and taps the
 * first video, reporting whether the premium screen or the video was shown. The test checks the
 * upsell's prices, then a purchase attempt with nothing in the store, then one with a yearly
 * purchase, and finally that the same video opens. Test purchases are cleared and the server is
 * stopped after each test.
 */
package com.aldatra.android.app.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.aldatra.android.app.R
import com.aldatra.android.app.entity.Filter
import com.aldatra.android.app.entity.VideoListItem
import com.aldatra.android.app.presentation.NewUpsellPresentation
import com.aldatra.android.app.presentation.VideoListPresentation
import com.aldatra.data.Api
import com.aldatra.data.api.BatchAnalyticsService
import com.aldatra.data.entity.Video
import com.aldatra.stub.server.ParseStandInServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.parse.ParseUser
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A free user meets the premium lock of a video, sees the upsell with the store's prices, buys
 * without paying and stays locked out; once the store holds the purchase, buying reaches the
 * server and the video opens.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The port is read from the parse_server_url resource rather than fixed in the test.
     */
    private val server = ParseStandInServer(Uri.parse(app.getString(R.string.parse_server_url)).port).start()

    @After
    fun tearDown() {
        // Clears the purchases set during the test, so a later test starts with an empty store.
        BillingClient.setPurchasesForTest(emptyList())
        server.stop()
    }

    private fun newApi(): Api {
        // Registering the created service for bindService makes a bind to BatchAnalyticsService
        // return this service's binder.
        val service = Robolectric.buildService(BatchAnalyticsService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BatchAnalyticsService::class.java), service.onBind(Intent()))
        return Api(app, Api.DeviceType.MOBILE, false)
    }

    /**
     * Idles the main looper every 10 ms for up to 20 seconds and then asserts, so a timeout fails
     * here.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Counts list loads and premium-screen requests, and remembers both the first list item that
     * carries a video and the video opened on click.
     */
    private class VideoScreen : VideoListPresentation {
        var lists = 0; var premium = 0; var opened: Video? = null; var shownVideo: Video? = null
        override fun showFilter(filter: Filter) {}
        override fun showProgress(showProgress: Boolean) {}
        override fun showVideoList(videoListItemList: List<VideoListItem>) { lists++; videoListItemList.firstOrNull { it.video != null }?.let { shownVideo = it.video } }
        override fun showPremiumScreen() { premium++ }
        override fun showVideo(video: Video) { opened = video }
    }

    /**
     * Records only the calls that matter here. Progress is noted only when hidden, so "progress
     * off" marks the end of a load or a purchase attempt.
     */
    private class UpsellScreen : NewUpsellPresentation {
        val shown = mutableListOf<String>()
        override fun showProgress(show: Boolean) { if (!show) shown += "progress off" }
        override fun showBlockingProgress(show: Boolean) {}
        override fun showSubscriptionSuccess() { shown += "success" }
        override fun showSubscriptionError() { shown += "error" }
        override fun showErrorLoadingPrices() { shown += "no prices" }
        override fun navigateToMainContent() { shown += "main" }
        override fun showMonthPrice(monthDisplay: String?) { shown += "month $monthDisplay" }
        override fun showYearlyFullPrice(yearlyDayPriceDisplay: String?) { shown += "year $yearlyDayPriceDisplay" }
        override fun showYearPrice(yearDisplay: String?) { shown += "year/month $yearDisplay" }
        override fun showPercentSave(percentOff: Int) { shown += "save $percentOff" }
        override fun navigateToRedeem() {}
        override fun navigateToSupport() {}
        override fun navigateToPreviousScreen() {}
        override fun showFreeTrial(show: Boolean) { shown += "trial $show" }
    }

    /** Opens the video list, waits for the live load and taps the video. */
    private fun tapVideo(api: Api): VideoScreen {
        val screen = VideoScreen()
        val presenter = VideoListPresenter(api)
        // The status-call count is taken first, so the wait below needs a fresh status check from
        // this presenter, not one left over from an earlier tap.
        val statusChecks = server.calls("getSubscriptionStatus_v4").size
        presenter.onCreateView(screen)
        waitFor { server.calls("getSubscriptionStatus_v4").size > statusChecks && screen.shownVideo != null }
        // After the condition holds, a pause and another idle let work still posted to the main
        // thread run before the tap.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.onVideoClick(screen.shownVideo!!)
        return screen
    }

    @Test
    fun aFreeUserIsSentToTheUpsellAndOnlyAPurchaseTheStoreHoldsUnlocksTheVideo() {
        Purchases.configure(PurchasesConfiguration.Builder(app, "test").observerMode(true).build())
        val api = newApi()
        ParseUser().apply { username = "ann@example.com"; setPassword("swim1234") }.signUp()
        server.answer("getSubscriptionStatus_v4", mapOf("status" to "inactive"))
        server.answer("loadVideos_v4", mapOf("videos" to listOf(mapOf("videoUrl" to "https://video.example/v1.mp4", "title" to "Flip turns", "isPremium" to true, "tags" to listOf("turns")))))
        server.answer("setPremiumLevel", mapOf("level" to 1))
        server.answer("updateGoogleSubscription", true)

        // The status is inactive and the video is premium, so the tap asks for the premium screen
        // once.
        assertEquals(1, tapVideo(api).premium)

        val upsell = UpsellScreen()
        val presenter = NewUpsellPresenter(api, NewUpsellPresenter.Source.Other)
        presenter.onCreateView(upsell)
        waitFor { "month \$9.99" in upsell.shown }
        // $59.99 over twelve months is about $5, half of the $9.99 monthly price, which fits "save
        // 50". The list also fixes the order in which the prices arrive.
        assertEquals(listOf("save 50", "trial true", "year/month \$4.99", "year \$59.99", "month \$9.99"), upsell.shown)

        // The store has no purchase: the flow ends unpaid and the server hears nothing.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Clearing first means the assertion below sees only what this purchase attempt showed.
        upsell.shown.clear()
        presenter.onStartEliteClick(activity)
        waitFor { "progress off" in upsell.shown }
        // The pause and idle give any late success, error or navigation call a chance to arrive
        // before the test checks that none did.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("progress off"), upsell.shown)
        assertEquals(0, server.calls("setPremiumLevel").size)
        assertEquals(1, tapVideo(api).premium)

        val sku = "com_aldatra_elite_coach_yearly_v2_android"
        // The purchase's productId is the yearly sku, which is also the planId expected in
        // setPremiumLevel below.
        BillingClient.setPurchasesForTest(listOf(Purchase("""{"productId":"$sku","purchaseTime":1000}""")))
        presenter.onStartEliteClick(activity)
        waitFor { "main" in upsell.shown }
        assertTrue("success" in upsell.shown)
        assertEquals(listOf(mapOf("level" to 1, "planId" to sku)), server.calls("setPremiumLevel"))

        val unlocked = tapVideo(api)
        assertEquals(0, unlocked.premium)
        assertEquals("Flip turns", unlocked.opened!!.title)
        // The purchase reaches updateGoogleSubscription as data that contains the sku.
        assertTrue(server.calls("updateGoogleSubscription").single()["data"].toString().contains(sku))
    }
}
