/*
 * Immutable value type that groups a distance range, its step size and an Int progress.
 */
package com.aldatra.android.app.presentation

data class WorkoutScalingParameters(
    val minDistance: Double,
    val maxDistance: Double,
    val distanceStep: Double,
    val progress: Int
)
