/*
 * Wraps the Garmin workout result returned by the create call.
 */
package com.aldatra.data.watch.garmin

data class CreateGarminConnectWorkoutResponse(
    val result: GarminWorkoutResult
) {
}
