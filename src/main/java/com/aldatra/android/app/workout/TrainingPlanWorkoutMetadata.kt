/*
 * Pairs a nullable training plan id with a nullable plan entry id.
 */
package com.aldatra.android.app.workout

data class TrainingPlanWorkoutMetadata(
    val trainingPlanId: String?,
    val trainingPlanEntryId: String?
)
