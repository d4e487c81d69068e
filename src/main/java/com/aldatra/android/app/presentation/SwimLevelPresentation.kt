/*
 * Declares view callbacks for the swim-level screen: progress, level display, expansion and
 * navigation.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.Level

interface SwimLevelPresentation {
    fun showProgress(show: Boolean)
    fun updateSwimLevelView(swimLevel: Level)
    fun navigateToNextContent()
    fun workoutExpand()
    fun onBackPress()
}
