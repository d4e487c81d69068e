/*
 * Chooses the upsell activity class to launch, reading two remote config flags again on every
 * call.
 */
package com.aldatra.android.app

import android.app.Activity
import com.aldatra.android.app.activity.UpsellActivity
import com.aldatra.android.app.activity.upsell.UpsellActivity2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Picks the upsell screen that every premium lock opens. The remote config decides: with the
 * no-trial upsell or the half-off sale switched on, the unified upsell (UpsellActivity, which shows
 * the sale's old prices and no trial); otherwise the plan upsell with its free trial
 * (UpsellActivity2).
 */
object UpsellProvider {

    fun provideUpsell(): Class<out Activity> {
        // Only the exact string "true" counts. Any other value leaves the choice to the no-trial
        // flag.
        val halfOff = FirebaseRemoteConfig.getInstance().getString("android_half_off") == "true"
        return if (MSPRemoteConfiguration.isUpsellNoTrialEnabled() || halfOff) {
            UpsellActivity::class.java
        } else {
            UpsellActivity2::class.java
        }
    }
}
