/*
 * Rescales every set of a workout to fit a new pool length, working on a copy so the input workout
 * stays as it was. adjustWorkoutForPoolLength clones the workout and stamps the new length on it.
 * It then replaces each group's sets with the results of adjustSetForPoolLength, which snaps
 * distances to whole pool lengths and rescales intervals.
 */
package com.aldatra.data.entity.workout

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.truncate

object PoolLengthWorkoutAdjustor {
    fun adjustWorkoutForPoolLength(
        workout: Workout,
        poolLength: Double,
    ): Workout {
        val workoutClone = Workout(workout).also { it.poolLength = poolLength }

        workoutClone.setGroups.forEach { setGroup ->
            setGroup.sets = setGroup.sets.map { adjustSetForPoolLength(it, poolLength) }
        }

        return workoutClone
    }

    /**
     * Returns a copy of the set. Only paths that reach the end rescale the interval: it is
     * multiplied by the ratio of new to old distance and rounded to a multiple of intervalRoundTo.
     * For example, 90 s over 100 m becoming 99 m gives 89.1, which rounds to 90.
     */
    private fun adjustSetForPoolLength(
        set: Set,
        poolLength: Double,
        intervalRoundTo: Double = 5.0,
    ): Set {
        val clone = set.copy()

        if (poolLength <= 0) {
            return clone
        }

        val nReps = set.reps
        val distance = set.distance
        val interval = set.interval

        // A set without a usable distance or rep count becomes one pool length. Zero reps become
        // 1, negative reps are kept as they are, and the interval is left untouched.
        if (distance <= 0 || nReps <= 0) {
            clone.distance = truncate(poolLength)
            clone.reps = if (nReps == 0) 1 else nReps

            return clone
        }

        when {
            clone.reps == 1 -> {
                // Snaps to the nearest whole number of lengths: 100 m in a 33.33 m pool is 3
                // lengths, or 99.99, which truncates to 99.
                clone.distance = truncate((clone.distance / poolLength).roundToLong() * poolLength)
                clone.reps = 1
            }

            else -> {
                val totalDistanceTarget = distance * nReps
                // number of single pool lengths, rounded up to an even count
                var prevDist = (totalDistanceTarget / poolLength).roundToInt()
                if (prevDist % 2 != 0) {
                    prevDist++
                }

                // Candidate repeat distances grow in steps of two lengths. For example, 4 x 50 in
                // a 25 m pool starts from 8 single lengths, then tries 50 (4 reps) and 100 (2
                // reps). The second try stops the loop, so the set stays 4 x 50.
                val step = 2 * poolLength
                var prevDistance = poolLength
                var nextDistance = step
                while (true) {
                    val currDist = (totalDistanceTarget / nextDistance).roundToInt()
                    // repeat distance grew past the total: fall back to single lengths, interval unchanged
                    if (currDist == 0) {
                        clone.distance = truncate(poolLength)
                        clone.reps = if (prevDist != 0) prevDist else 1
                        return clone
                    }
                    // stop once the rep count drifts further from the original and the next step
                    // would move away from the original repeat distance
                    if (abs(nReps - currDist) > abs(nReps - prevDist) &&
                        abs(distance - nextDistance) < abs(distance - (nextDistance + step))
                    ) {
                        clone.distance = truncate(prevDistance)
                        clone.reps = prevDist
                        break
                    }
                    prevDistance = nextDistance
                    nextDistance += step
                    prevDist = currDist
                }
            }
        }

        // adjust intervals
        clone.interval = (
            intervalRoundTo *
                (interval * (clone.distance / distance) / intervalRoundTo).roundToInt()
        ).toInt()

        return clone
    }
}
