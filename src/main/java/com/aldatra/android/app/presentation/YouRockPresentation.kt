/*
 * Declares view callbacks to show a Workout, open the feed, and show a share image by position.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.Workout

interface YouRockPresentation {
    fun showWorkout(workout: Workout)
    fun navigateToFeed()
    fun showShareImage(selectedImagePosition: Int)
}
