/*
 * Chainable EditText helpers that replace any existing input filters with a
 * MinutesSecondsInputFilter. The minutes and seconds variants install the same filter.
 */
@file:JvmName("MinutesSecondsInputFilterKt")

package com.aldatra.android.app.view

import android.widget.EditText

fun EditText.withMinutesFilter(): EditText {
    filters = arrayOf(MinutesSecondsInputFilter())
    return this
}


fun EditText.withSecondsFilter(): EditText {
    filters = arrayOf(MinutesSecondsInputFilter())
    return this
}
