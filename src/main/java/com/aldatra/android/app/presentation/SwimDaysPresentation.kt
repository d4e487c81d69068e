/*
 * Declares view callbacks for the swim-days step: progress, dismissal, advancing, and receiving
 * SwimDays data.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.SwimDays

interface SwimDaysPresentation {
    fun onDismiss()
    fun onNextPressed()
    fun showProgress(visibility: Boolean)
    fun setSwimDays(data: SwimDays)
    fun onGettingSwimDays(data: SwimDays)
}
