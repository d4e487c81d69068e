package com.aldatra.android.app.activity.settings

/**
 * Intent extra key marking that the workout settings screen was opened from settings.
 */
const val FROM_SETTINGS = "REDIRECTED_FROM_SETTINGS"
