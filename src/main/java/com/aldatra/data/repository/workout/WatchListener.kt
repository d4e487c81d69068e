/*
 * Callback interface that signals a workout was requested.
 */
package com.aldatra.data.repository.workout

interface WatchListener {
    fun onWorkoutRequested()
}
