/*
 * Holds the Garmin workout id, which is null when the server omits it.
 */
package com.aldatra.data.watch.garmin

data class GarminWorkoutResult(val garminWorkoutId: String?) {
}
