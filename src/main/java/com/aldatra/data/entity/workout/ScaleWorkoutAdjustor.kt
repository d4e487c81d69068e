/*
 * Resizes a workout to a target total distance in two phases. First, scale builds a proportionally
 * scaled copy through adjustWorkoutForScale and adjustSetForScale, which round to pool-friendly
 * distances and rep counts, so the copy's total usually misses the target. Then scaleSetGroups
 * works off the leftover difference, walking the groups in the order from setGroupsToConsider and
 * mutating sets of the copy in place. It changes single-rep distances in strides of lengths, then
 * adds or removes reps. The sign of diff chooses between growing (zero or negative) and shrinking
 * (positive).
 */
package com.aldatra.data.entity.workout

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import java.util.Collections
import kotlin.math.abs
import kotlin.math.roundToInt

object ScaleWorkoutAdjustor {
    fun scale(
        workout: Workout,
        distance: Int,
    ): Workout {
        // Returns the input itself, not a copy, when it already matches the target or has no
        // distance to scale from; the zero check also keeps the later division defined.
        if (workout.totalDistance.toInt() == distance || workout.totalDistance.toInt() == 0) return workout

        val scaledWorkout = adjustWorkoutForScale(workout, distance)
        val diff = (scaledWorkout.totalDistance - distance).toInt()
        val setGroups = setGroupsToConsider(scaledWorkout, distance)
        return scaleSetGroups(scaledWorkout, setGroups, abs(diff), diff)
    }

    private fun scaleSetGroups(
        workout: Workout,
        setGroups: List<SetGroup>,
        absDiff: Int,
        diff: Int,
    ): Workout {
        // Strides are truncated to whole metres, so a 33.33 pool gives 133 and 66. Pools of 50 or
        // more also try two-length strides before reps change; shorter pools try them only after
        // the rep pass.
        val fourLengths = (workout.poolLength * 4).toInt()
        val twoLengths = fourLengths / 2

        val byDistance = mutableListOf(fourLengths)
        if (workout.poolLength >= 50) {
            byDistance.add(twoLengths)
        }

        // the remaining difference carries over through every pass
        var remaining = absDiff
        for (stride in byDistance) {
            for (setGroup in setGroups) {
                remaining = scaleSetGroupByDistance(stride, setGroup, remaining, diff)
                if (remaining <= 0) return workout
            }
        }

        for (setGroup in setGroups) {
            remaining = scaleSetGroupByReps(setGroup, remaining, diff)
            if (remaining <= 0) return workout
        }

        if (workout.poolLength < 50) {
            for (setGroup in setGroups) {
                remaining = scaleSetGroupByDistance(twoLengths, setGroup, remaining, diff)
                if (remaining <= 0) return workout
            }
        }
        return workout
    }

    private fun scaleSetGroupByReps(
        setGroup: SetGroup,
        absDiff: Int,
        diff: Int,
    ): Int {
        var remaining = absDiff
        setGroup.sets.sortedBy { it.totalDistance }.forEach { set ->
            // One rep more or less changes the total by the set's distance times the group's reps.
            val step = (set.distance * maxOf(setGroup.reps, 1)).toInt()
            // Example: a set of distance 100 in a group repeated twice gives a step of 200. With
            // 450 remaining and a negative diff, reps go up by two and 50 is carried to later
            // passes.
            while (step > 0 && remaining - step >= 0) {
                if (diff > 0 && set.reps <=
                    1
                ) {
                    break
                }
                if (diff <= 0) set.reps++ else set.reps--
                remaining -= step
            }
            if (remaining <= 0) return remaining
        }
        return remaining
    }

    private fun scaleSetGroupByDistance(
        increment: Int,
        setGroup: SetGroup,
        absDiff: Int,
        diff: Int,
    ): Int {
        var remaining = 0
        if (!setGroup.sets.isNullOrEmpty() &&
            absDiff > 0
        ) {
            remaining = absDiff
            // only single-rep sets long enough to shrink are adjusted
            setGroup.sets.filter { it.reps == 1 && it.distance * it.reps - increment > 0 }.sortedBy { it.totalDistance }.forEach { set ->
                while (setGroup.reps * increment <= remaining) {
                    // Shrinking stops before a distance would reach zero or below. Each change
                    // moves the group total by group reps times increment, so that amount comes
                    // off remaining.
                    if (set.distance * setGroup.reps - setGroup.reps * increment <= 0) break
                    remaining -= setGroup.reps * increment
                    if (diff <= 0) {
                        set.distance += increment
                    } else {
                        set.distance -= increment
                    }
                }
                if (remaining <= 0) return remaining
            }
        }
        return remaining
    }

    private fun adjustWorkoutForScale(
        workout: Workout,
        distance: Int,
    ): Workout {
        // An Int divided by the Double total gives a fractional factor, e.g. 3000 over 2000 is
        // 1.5.
        val scaleBy = distance / workout.totalDistance

        val workoutClone = Workout(workout)

        workoutClone.setGroups.forEach {
            it.sets =
                it.sets.map { set ->
                    adjustSetForScale(set, scaleBy, workoutClone.poolLength)
                }
        }

        return workoutClone
    }

    private fun adjustSetForScale(
        set: Set,
        scaleBy: Double,
        poolLength: Double,
    ): Set {
        val clone = set.copy()
        val multiLengthDistance = poolLength * 2
        // Pools of exactly 25 or 50 round to 100; any other pool length rounds to two lengths.
        val roundTo = if (isStandardPoolLength(poolLength)) 100.0 else multiLengthDistance

        when {
            // Long sets scale their distance, with a floor of two lengths: at factor 1.5 in a 25
            // pool, 400 becomes 600.
            clone.distance >= (2 * roundTo) -> {
                clone.distance = maxOf(multiLengthDistance, roundTo * ((clone.distance * scaleBy) / roundTo).roundToInt())
            }
            clone.distance < roundTo -> {
                // Short sets scale their reps to an even count: at factor 1.5, 4 reps give 6, and
                // 3 reps give 2.25, which rounds to 2 and doubles to 4. At least one rep always
                // remains.
                clone.reps = 2 * ((clone.reps * scaleBy) / 2).roundToInt()
                clone.reps = maxOf(clone.reps, 1)
            }
            else -> {
                // Middle-length sets scale their reps directly, with halves rounding up: 3 x 100
                // at factor 1.5 is 4.5, which gives 5.
                clone.reps = ((clone.reps * scaleBy) / 1).roundToInt()
                clone.reps = maxOf(clone.reps, 1)
            }
        }

        return clone
    }

    private fun isStandardPoolLength(poolLength: Double): Boolean {
        return poolLength == 25.0 || poolLength == 50.0
    }

    private fun setGroupsToConsider(
        scaledWorkout: Workout,
        distance: Int,
    ): List<SetGroup> {
        // A workout with one group or none uses its groups as they are.
        return scaledWorkout.setGroups.takeIf { it.size > 1 }?.let {
            setGroups ->
            // first and last groups come before the middle ones
            val setGroupsResult = mutableListOf(setGroups.first(), setGroups.last())
            if (setGroups.size > 2) {
                setGroupsResult.addAll(setGroups.subList(1, setGroups.size - 1))
            }

            // When the scaled copy is too long, the last group is tried before the first.
            if ((scaledWorkout.totalDistance - distance) > 0) {
                Collections.swap(setGroupsResult, 0, 1)
            }

            setGroupsResult
        } ?: scaledWorkout.setGroups
    }
}
