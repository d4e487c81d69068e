/*
 * Receives the list position of the variation row that was tapped.
 */
package com.aldatra.android.app.adapter

interface WorkoutVariationCallback {
    fun onVariationSelected(position: Int)
}
