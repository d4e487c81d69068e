/*
 * Wraps the Firebase Remote Config singleton. activate fetches and applies values. refresh only
 * fetches, with a 12-hour minimum cache age, so what it loads takes effect at the next activation.
 * The flag getters read booleans by key from the active values.
 */
package com.aldatra.android.app

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object MSPRemoteConfiguration {

    /**
     * The value is in seconds, as fetch(long) expects: 12 × 60 × 60 = 43,200.
     */
    private const val cacheInvalidationInterval = 12 * 60 * 60L  // 12 h

    private const val androidNewSettings = "android_new_settings"
    private const val androidUpsellNoTrial = "android_upsell_no_trial"

    /**
     * Load from server and activate fetched values
     */
    fun activate() {
        // Neither call waits on or inspects the returned task, so callers get no result or error.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Load from server
     */
    fun refresh() {
        FirebaseRemoteConfig.getInstance().fetch(cacheInvalidationInterval)
    }

    /////////////////////////////////////////////////////////////////////////////////
    // MSP Feature flags
    /////////////////////////////////////////////////////////////////////////////////

    fun isNewSettingsEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(androidNewSettings)
    }

    fun isUpsellNoTrialEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(androidUpsellNoTrial)
    }

}
