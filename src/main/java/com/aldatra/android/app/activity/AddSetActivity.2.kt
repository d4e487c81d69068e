package com.aldatra.android.app.activity

/**
 * Intent extra keys; the sender and the receiving screen must use the same string.
 */
const val KEY_VARIATION: String = "VARIATION"
const val KEY_EQUIPMENT: String = "EQUIPMENT"
