/*
 * Builds the Garmin Connect request from a stored Workout, mapping its body through
 * RemoteWorkoutMapper and copying rest times, ids and pool settings.
 */
@file:JvmName("CreateGarminConnectWorkoutRequestKt")

package com.aldatra.data.watch.garmin

import com.aldatra.data.entity.Workout
import com.aldatra.data.remote.RemoteWorkoutMapper

fun createGarminConnectWorkoutRequest(
    workout: Workout,
    trainingPlanId: String?,
    trainingPlanEntryId: String?
): CreateGarminConnectWorkoutRequest {
    return CreateGarminConnectWorkoutRequest(
        workout = RemoteWorkoutMapper.from(workout),
        secondsBetweenSets = workout.restBetweenSets,
        secondsBetweenSetGroups = workout.restBetweenGroups,
        workoutId = workout.workoutId,
        trainingPlanId = trainingPlanId,
        trainingPlanEntryId = trainingPlanEntryId,
        poolLength = workout.poolLength.toInt(),
        poolLengthUnit = workout.poolCourse.poolUnit().ordinal,
        wodId = workout.workoutOfTheDayId
    )
}
