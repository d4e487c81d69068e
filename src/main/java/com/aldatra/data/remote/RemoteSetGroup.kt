/*
 * Carries a set group to the server as plain values: a title, a repeat count and its sets, with
 * enums already reduced to ints.
 */
package com.aldatra.data.remote

/**
 * Network shape of a set group. Enums go as ordinals, like in RemoteWorkout.
 */
data class RemoteSetGroup(
    val title: String?,
    val reps: Int,
    val sets: List<RemoteSet>
) {
    /**
     * reps, distance and goalTime are always present, while stroke, zone, interval and notes may
     * be null.
     */
    data class RemoteSet(
        val reps: Int,
        val distance: Double,
        val stroke: Int?,
        val zone: Int?,
        val interval: Int?,
        val goalTime: Int,
        val notes: String?
    )
}
