package com.aldatra.data.api

import com.aldatra.data.entity.Workout

/**
 * Class responsable of matching the given workout with its cached counterpart, returning it if found or the
 * given workout itself
 */
class WorkoutCacheMatcher(private val workoutCaches: List<Workout>?) {

    /**
     * Matches the given workout object and returns its cached version if found or it returns itself
     * @param workout The workout object to match
     */
    fun matchCachedOrReturnWorkout(workout: Workout) = 
        findCachedWorkout(workout)?.apply {
            // The cached copy records the fetched workout's id as originalId, falling back to its
            // originalId when the id is null or empty.
            this.originalId = workout.workoutId?.takeIf { it.isNotEmpty() } ?: workout.originalId
        } ?: workout

    /**
     * Identify and return the cached version of the given workout object
     * @param workout The workout object to match its cached counterpart
     * @return The cached workout if found or null
     */
    private fun findCachedWorkout(workout : Workout) =
        workoutCaches?.firstOrNull { workoutCache ->
            val matchesId = workout.workoutId != null && workoutCache.originalId != null
                    && (workoutCache.originalId == workout.workoutId)

            // A match on either id is enough; null ids never match, and a null cache list gives no
            // match.
            val matchesOriginal = workout.originalId != null && workoutCache.originalId != null
                    && (workoutCache.originalId == workout.originalId)

            // The first cached workout that matches is used when several match.
            matchesId || matchesOriginal
        }
}
