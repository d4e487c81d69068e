package com.aldatra.data.entity.workout

import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.DistanceCategory
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.TimeInterval
import com.aldatra.data.entity.Workout

/**
 * Adjusts the intervals of a workout based on the user's stroke DI times.
 */
object IntervalsWorkoutAdjustor {

    /** Adjust set intervals based on user's DI times (if they exist). */
    fun adjustSetForIntervalsAsync(set: Set,
                                   poolUnit: PoolUnit,
                                   workoutApi: Api.WorkoutApi,
                                   receiver: Receiver<Set, Void>) {

        workoutApi.loadDITimes(object : Receiver<List<DITime>, Void> {

            override fun onSuccess(diTimes: List<DITime>) {
                // Looks up the DI time for the stroke the set maps to for dynamic intervals, not
                // the set's own stroke; only the first match is used.
                val diTime = diTimes.find { it.stroke == set.stroke.strokeForDynamicInterval() }

                if (diTime != null) {
                    // The base time is converted from the DI time's pool unit into the target pool
                    // unit before scaling.
                    val adjustedInterval = poolUnit.convertTime(TimeInterval(diTime).baseTime,
                            diTime.poolCourse.poolUnit())

                    val adjustedSet = adjustSetForInterval(set, adjustedInterval)

                    receiver.onSuccess(adjustedSet)
                } else {
                    // With no matching DI time the set is passed back unchanged.
                    receiver.onSuccess(set)
                }
            }

            override fun onError(error: Void?) {
                receiver.onError(error)
            }
        })
    }

    /** Adjust workout intervals based on user's DI times (if they exist). */
    fun adjustWorkoutForIntervalsAsync(workout: Workout,
                                       workoutApi: Api.WorkoutApi,
                                       preferenceApi: Api.PreferenceApi,
                                       receiver: Receiver<Workout, Void>) {

        // Rest preferences are written onto the workout before DI times load, so they are applied
        // even when loading fails.
        val restBetweenSwimSets = preferenceApi.loadRestBetweenSwimSets().toInt()
        val restBetweenSwimSetGroups = preferenceApi.loadRestBetweenSwimSetGroups().toInt()
        workout.restBetweenSets = restBetweenSwimSets
        workout.restBetweenGroups = restBetweenSwimSetGroups

        workoutApi.loadDITimes(object : Receiver<List<DITime>, Void> {

            override fun onSuccess(diTimes: List<DITime>) {
                receiver.onSuccess(adjustWorkoutForIntervals(workout, diTimes))
            }

            override fun onError(error: Void?) {
                receiver.onError(error)
            }
        })
    }

    /**
     * Adjust the intervals (and goal times) of the sets based on
     * the passed in DI times and workout pace base.
     * @param workout workout with set groups.
     * @param diTimes user's dyanmic interval training times and pace bases.
     */
    fun adjustWorkoutForIntervals(workout: Workout, diTimes: List<DITime>): Workout {
        val clone = Workout(workout)
        // A workout with zero total distance is returned as the original object, not the clone.
        val validWorkoutClone = clone.takeIf { workout.totalDistance > 0.0 } ?: return workout

        // Create Map of Strokes as Keys and Base Times as Values
        val strokeIntervalMap = createStrokeIntervalMap(diTimes, workout)

        // Go through and modify appropriate intervals and goal times in each set
        adjustSetGroups(strokeIntervalMap, validWorkoutClone.setGroups)

        return validWorkoutClone
    }

    // Private

    /**
     * Go through and modify appropriate intervals in each set of each set group.
     * @param strokeIntervalMap Map of strokes and their base times.
     * @param setGroups List of groups of sets.
     */
    private fun adjustSetGroups(strokeIntervalMap: Map<Stroke, Double>,
                                setGroups: List<SetGroup>) {
        // Sets are modified in place, so the mapped list is not needed
        setGroups.forEach { setGroup -> setGroup.sets.map { set -> adjustSet(strokeIntervalMap, set) } }
    }

    /**
     * Modify interval (and goal time) in a set.
     * @param strokeIntervalMap Map of strokes and their base times.
     * @param set Set to modify.
     * @return Modified set (if we found a base time for the stroke).
     */
    private fun adjustSet(strokeIntervalMap: Map<Stroke, Double>, set: Set) =
            strokeIntervalMap[set.stroke.strokeForDynamicInterval()]?.let {
                adjustSetForInterval(set, it)
            } ?: set

    /**
     * Create a Map of strokes and their base times based on the passed in DI times and
     * workout pace base.
     * @param diTimes List of user's DI times.
     * @param workout Workout.
     * @return Map of strokes and their base times.
     */
    private fun createStrokeIntervalMap(diTimes: List<DITime>,
                                        workout: Workout): Map<Stroke, Double> {

        // A later DI time for the same stroke replaces an earlier one.
        val strokeIntervalMap = LinkedHashMap<Stroke, Double>()

        // Create Map of Strokes as Keys and Base Times as Values
        diTimes.forEach {
            // Base times are converted into the workout's pool unit so they match set distances.
            val baseTime = workout.poolCourse.poolUnit()
                    .convertTime(TimeInterval(it).baseTime, it.poolCourse.poolUnit())
            val stroke = it.stroke

            strokeIntervalMap.put(stroke, baseTime)
        }

        return strokeIntervalMap
    }

    /**
     * Adjust set intervals for a base time.
     * @param set Set to modify.
     * @param baseTime Base time to use for modification.
     * @return Modified set.
     */
    internal fun adjustSetForInterval(set: Set, baseTime: Double): Set {
        // Base time scaled to the set's distance and stroke
        val basePaceSpeed = set.distance / 100.0 * baseTime * set.stroke.strokeMultiplier()

        // Recalculate the interval
        val intervalTime = adjustInterval(set, basePaceSpeed)
        // The interval is already rounded up to a whole multiple, so truncation drops only
        // fractions.
        set.interval = intervalTime.toInt()
        set.goalTime = adjustedGoalTime(set, basePaceSpeed, intervalTime)
        // Marks the set as personalized even if the values did not change.
        set.isPersonalized = true

        return set
    }

    /**
     * Adjust the interval of a set based on a base time.
     * @param set Set to adjust interval.
     * @param baseTime Base time to use for interval adjustment.
     * @return Adjusted interval of the set.
     */
    private fun adjustInterval(set: Set, baseTime: Double): Double {
        // The distance is truncated to Int before choosing the category.
        val category = DistanceCategory.fromDistance(set.distance.toInt())
        val intervalTime = baseTime * set.stroke.intervalMultiple(set.zone, category)
        // Rounds up, never down, to the stroke's rounding step for this zone and category.
        return round(intervalTime, set.stroke.rounding(set.zone, category))
    }

    /**
     * Adjust the goal time of a set based on a base time and the set's adjusted interval.
     * @param set Set to adjust goal time.
     * @param baseTime Base time to use for goal time adjustment.
     * @param adjustedInterval Adjusted interval of the set.
     * @return Adjusted goal time of the set.
     */
    private fun adjustedGoalTime(set: Set, baseTime: Double, adjustedInterval: Double): Int {
        val catDistance = DistanceCategory.fromDistance(set.distance.toInt())
        val adjustedTime = baseTime * set.stroke.goalMultiple(set.zone, catDistance)
        // The goal time is rounded up and capped at the interval, so it never exceeds the
        // interval.
        return Math.min(adjustedInterval, Math.ceil(adjustedTime)).toInt()
    }

    /**
     * Rounds up to the next multiple: 93 with factor 5 gives 95; a factor of 0 yields NaN.
     */
    fun round(value: Double, roundingFactor: Int): Double =
            Math.ceil(value / roundingFactor) * roundingFactor

}
