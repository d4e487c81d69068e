/*
 * Sends a workout to Garmin Connect asynchronously, reporting the new Garmin id or a GarminError
 * to the receiver.
 */
package com.aldatra.data.watch.garmin

import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout

interface GarminEndpoint {
    fun sendWorkoutToGarminConnect(
        workout: Workout,
        trainingPlanId: String?,
        trainingPlanEntryId: String?,
        receiver: Receiver<String, GarminError>
    )
}
