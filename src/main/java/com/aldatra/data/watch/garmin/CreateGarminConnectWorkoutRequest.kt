/*
 * Carries the payload posted to create a Garmin Connect workout; the pool defaults apply only when
 * a caller omits them.
 */
package com.aldatra.data.watch.garmin

import com.aldatra.data.remote.RemoteWorkout

data class CreateGarminConnectWorkoutRequest(
    val workout: RemoteWorkout,
    val secondsBetweenSets: Int?,
    val secondsBetweenSetGroups: Int?,
    val workoutId: String? = null,
    val trainingPlanId: String? = null,
    val trainingPlanEntryId: String? = null,
    val poolLength: Int = 25,
    val poolLengthUnit: Int = 1,
    val wodId: String? = null
) {
}
