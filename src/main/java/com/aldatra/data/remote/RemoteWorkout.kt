/*
 * Holds a workout in the remote shape: nullable scalar fields, enums as ordinal numbers, and a
 * non-null list of set groups.
 */
package com.aldatra.data.remote

data class RemoteWorkout(
    val objectId: String?,
    val poolCourse: Int?,
    val poolLength: Int?,
    val skillLevel: Int?,
    val title: String?,
    val totalTime: Int?,
    val totalDistance: Int?,
    val workoutType: Int?,
    val lengthUnit: String?,
    val setGroups: List<RemoteSetGroup>
)
