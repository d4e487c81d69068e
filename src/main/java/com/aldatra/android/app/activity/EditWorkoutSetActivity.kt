package com.aldatra.android.app.activity

/**
 * Intent extra keys shared by activities in this package.
 */
const val KEY_EQUIPMENT = "EQUIPMENT"

const val KEY_VARIATION = "VARIATION"
