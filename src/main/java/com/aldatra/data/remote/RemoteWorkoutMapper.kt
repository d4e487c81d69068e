/*
 * Converts a local Workout into a RemoteWorkout, turning enums into ordinals, lengths and distance
 * into Int, the pool unit into a lowercase name, and each set group through RemoteSetGroupMapper.
 */
package com.aldatra.data.remote

import com.aldatra.data.entity.Workout
import java.util.Locale

object RemoteWorkoutMapper {
    fun from(workout: Workout): RemoteWorkout {
        // Ordinals tie the sent numbers to enum declaration order, so reordering constants changes
        // the remote values.
        return RemoteWorkout(
            workout.workoutId,
            workout.poolCourse.ordinal,
            workout.poolLength.toInt(),
            workout.level.ordinal,
            workout.title,
            workout.totalTime,
            workout.totalDistance.toInt(),
            workout.workoutType.ordinal,
            workout.poolCourse.poolUnit().name.lowercase(Locale.ROOT),
            workout.setGroups.map { RemoteSetGroupMapper.from(it) })
    }
}
