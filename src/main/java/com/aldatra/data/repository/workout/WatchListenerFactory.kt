/*
 * Buffers a workout request that arrives before a real listener exists and replays it once that
 * listener is supplied.
 */
package com.aldatra.data.repository.workout

object WatchListenerFactory {
    /**
     * Process-wide flag, so several requests made before registration collapse into a single
     * replay.
     */
    private var hasPendingRequest = false

      fun pendingWatchListener(): WatchListener {
        return object : WatchListener {
            override fun onWorkoutRequested() {
                hasPendingRequest = true
            }
        }
    }

     fun watchListener(watchListener: WatchListener): WatchListener {
        if (hasPendingRequest) {
            watchListener.onWorkoutRequested()
            hasPendingRequest = false
        }
        return object : WatchListener {
            override fun onWorkoutRequested() {
                watchListener.onWorkoutRequested()
            }
        }
    }
}
