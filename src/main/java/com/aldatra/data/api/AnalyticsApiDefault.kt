/*
 * Routes app analytics to three sinks: a Google Analytics tracker for screens and events, Firebase
 * for user properties and events, and a Parse cloud function named logEvent that receives a map of
 * event type, device source, language id and often a subscriber flag. The tracker is created
 * lazily under a lock, but init calls getTracker, so it exists once construction ends. Google
 * Analytics and Firebase calls swallow every exception. The Parse calls are fire-and-forget and
 * their results are not observed.
 */
package com.aldatra.data.api

import android.content.Context
import android.os.Bundle
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.aldatra.data.Api
import com.aldatra.data.Api.AnalyticsEvent
import com.aldatra.data.DeviceUtils
import com.aldatra.data.R
import com.aldatra.data.StringUtils
import com.parse.ParseCloud

class AnalyticsApiDefault(appContext: Context) : Api.AnalyticsApi {
    /**
     * Stays null until getTracker builds it, and getTracker is the only place that assigns it.
     */
    private var tracker: Tracker? = null
    private val googleAnalytics: GoogleAnalytics
    private val firebaseAnalytics: FirebaseAnalytics

    override fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    override fun trackScreen(screenName: String) {
        try {
            getTracker().setScreenName(screenName)
            // The non-null assertion holds because getTracker on the previous line assigns tracker
            // before returning.
            tracker!!.send(HitBuilders.ScreenViewBuilder().build())
        } catch (exception: Exception) {
        }
    }

    /**
     * Sends the same pair twice: to Google Analytics as category and action, and to Firebase with
     * the category as event name and the action under the "action" key. Both sit in one try, so if
     * the Google Analytics send throws, the Firebase event is skipped.
     */
    override fun trackEvent(category: String, action: String) {
        try {
            getTracker().send(
                HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build()
            )
            val bundle = Bundle()
            bundle.putString("action", action)
            firebaseAnalytics.logEvent(category, bundle)
        } catch (exception: Exception) {
        }
    }

    /**
     * Each log method builds a fresh map and discards the task the background call returns, so a
     * failed cloud call goes unnoticed here.
     */
    override fun logVideoView(videoId: String, percentage: Int, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "videoView"
        params["videoId"] = videoId
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logBlogView(blogId: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "blogView"
        params["blogId"] = blogId
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logViewCompletedWorkout(completedWorkoutId: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "completedWorkoutView"
        params["completedWorkoutId"] = completedWorkoutId
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logCustomWorkoutView(workoutType: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "customWorkoutView"
        params["workoutType"] = workoutType
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logCustomWorkoutUpdate(workoutType: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "customWorkoutUpdate"
        params["workoutType"] = workoutType
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logCustomWorkoutCreate(workoutType: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "customWorkoutCreate"
        params["workoutType"] = workoutType
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    override fun logWorkoutView(workoutId: String, subscribed: Boolean) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "workoutView"
        params["workoutId"] = workoutId
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        params["isSubscriber"] = subscribed
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    /**
     * Unlike the other Parse logs, this one sends no isSubscriber entry.
     */
    override fun logWorkoutLogged(workoutType: String) {
        val params = HashMap<String, Any?>()
        params["eventType"] = "workoutLog"
        params["workoutType"] = workoutType
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    /**
     * Maps an event to the name sent out, which does not always match the enum name:
     * onboardingUpsellPurchaseTapped becomes "onboardingUpsellPurchaseButtonTapped" and eliteView
     * becomes "elite_view". Any value not listed falls to the else branch.
     */
    private fun getEventString(event: AnalyticsEvent): String {
        return when (event) {
            AnalyticsEvent.onboardingUpsellView -> "onboardingUpsellView"
            AnalyticsEvent.onboardingUpsellPurchaseTapped -> "onboardingUpsellPurchaseButtonTapped"
            AnalyticsEvent.onboardingUpsellPurchaseComplete -> "onboardingUpsellPurchaseComplete"
            AnalyticsEvent.onboardingUpsellSkipTapped -> "onboardingUpsellSkipButtonTapped"
            AnalyticsEvent.eliteView -> "elite_view"
            AnalyticsEvent.eliteSuccess -> "elite_success"
            AnalyticsEvent.autoDynamicIntervalPopupViewed -> "autoDynamicIntervalPopupViewed"
            AnalyticsEvent.autoDynamicIntervalPopupDismissed -> "autoDynamicIntervalPopupDismissed"
            AnalyticsEvent.autoDynamicIntervalPopupAllAccepted -> "autoDynamicIntervalPopupAllAccepted"
            AnalyticsEvent.autoDynamicIntervalPopupSomeAccepted -> "autoDynamicIntervalPopupSomeAccepted"
            else -> ""
        }
    }

    /**
     * Sends only the mapped event name, device and language id to the cloud function, with no
     * subscriber flag.
     */
    override fun logEvent(analyticsEvent: AnalyticsEvent) {
        val params = HashMap<String, Any?>()
        params["eventType"] = getEventString(analyticsEvent)
        params["device"] = StringUtils.getDeviceSource()
        params["countryCode"] = DeviceUtils.getLanguageId()
        ParseCloud.callFunctionInBackground<Any>("logEvent", params)
    }

    /**
     * A null map yields an empty bundle. Each entry is copied as a string extra, and the event
     * name comes from the same mapping the Parse path uses.
     */
    override fun logFirebaseEvent(analyticsEvent: AnalyticsEvent, params: Map<String?, String?>?) {
        try {
            val bundle = Bundle()
            if (params != null) {
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
            }
            firebaseAnalytics.logEvent(getEventString(analyticsEvent), bundle)
        } catch (ex: Exception) {
        }
    }

    /**
     * Synchronized so that two threads calling this together for the first time build only one
     * tracker.
     */
    @Synchronized
    private fun getTracker(): Tracker {
        if (tracker == null) {
            // The tracker is configured once from this XML resource, then auto activity tracking
            // is turned on and exception reporting and advertising id collection are turned off.
            tracker = googleAnalytics.newTracker(R.xml.global_tracker)

            // Enable automatic Activity measurement
            tracker!!.enableAutoActivityTracking(true)

            // Disable exception reporting
            tracker!!.enableExceptionReporting(false)

            // Disable advertising id collection
            tracker!!.enableAdvertisingIdCollection(false)
        }
        return tracker!!
    }

    /**
     * Runs after the property declarations above. googleAnalytics is assigned before getTracker is
     * called because getTracker needs it to create the tracker.
     */
    init {
        googleAnalytics = GoogleAnalytics.getInstance(appContext)
        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        getTracker()
    }
}
