package com.aldatra.data.entity.workout

import com.aldatra.data.Api
import com.aldatra.data.DistanceUtils
import com.aldatra.data.Receiver
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.TimeInterval
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.Zone
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import kotlin.math.truncate

object WorkoutModifier {

    //
    // Modify the workout to adjust for the given distance. It tries adjusting intervals,
    // reps...to get close to the original workout but adjusted for the requested distance.
    //
    fun scale(workout: Workout, distance: Int): Workout {
        // The proportional pass runs first. The loop below only closes the leftover gap caused by
        // rounding.
        val workoutToModify = adjustWorkoutForScale(workout, distance)

        // See if we need to add or subtract
        val direction =
            if (workoutToModify.totalDistance > distance) ScaleMethod.Subtraction else ScaleMethod.Addition

        // How much to add or subtract
        val diff = Math.abs(workoutToModify.totalDistance - distance).toInt()

        // See if we can grab the first and last setgroup and work with that first
        val firstSetGroup = workoutToModify.setGroups.firstOrNull()
        val lastSetGroup = workoutToModify.setGroups.lastOrNull()

        //
        // sortedSetGroups have the first and last group first so we can try adjusting those first
        // instead of going in order.
        //
        val sortedSetGroups = mutableListOf<SetGroup>()

        // Put the first and last setgroups first in the list
        firstSetGroup?.let { sortedSetGroups.add(it) }
        lastSetGroup?.let { sortedSetGroups.add(it) }

        // Reverse the order if we're subtracting so that the last group gets screwed with first.
        // This way we'll get to the beginning and middle of the workout if possible.
        if (direction == ScaleMethod.Subtraction) {
            sortedSetGroups.reverse()
        }

        // Now add all the other setgroups.
        for (setgroup in workoutToModify.setGroups) {
            // Groups are compared with equality, so a middle group equal to the first or last is
            // skipped as well.
            if (setgroup != firstSetGroup && setgroup != lastSetGroup)
                sortedSetGroups.add(setgroup)
        }

        // Starting setting rep distance, trying to keep rep distance/interval even
        val workout = scaleSetGroups(workoutToModify, sortedSetGroups, diff, direction)
        // The step functions change sets in place without updating totals, so the total is
        // recomputed here.
        workout.calculateTotalDistance()
        return workout
    }

    fun scaleSetGroups(
        workout: Workout,
        setGroups: List<SetGroup>,
        diff: Int,
        scaleMethod: ScaleMethod
    ): Workout {
        var diff = diff
        //
        // Strategy is to first change distance in steps of four pool lengths (and two pool lengths
        // for pools of 50 or more), then change reps, and for shorter pools finally change distance
        // in steps of two pool lengths.
        //
        // Since distance of reps are changing, intervals will naturally change.
        //
        // Stroke could be off, but that's ok for now. Could later put in logic to change reps
        // to get the strokes close.

        val distanceRoundTo = workout.poolLength * 4
        val intervalRoundTo = distanceRoundTo / 2
        val distancesToTry = mutableListOf(distanceRoundTo.toInt())
        if (workout.poolLength >= 50) {
            distancesToTry.add(intervalRoundTo.toInt())
        }

        // First try changing the distance and keeping it even
        for (change in distancesToTry) {
            for (setGroup in setGroups) {
                diff = scaleSetGroupByDistance(change, setGroup, diff, scaleMethod)
                // Each step returns what is left of the gap, and zero or less means the target has
                // been reached.
                if (diff <= 0) {
                    break
                }
            }
            if (diff <= 0) {
                break
            }
        }

        // Try repetitions in attempt to adjust rep/interval and get distance right.
        for (change in mutableListOf(distanceRoundTo.toInt(), intervalRoundTo.toInt())) {
            for (setGroup in setGroups) {
                diff = scaleSetGroupByReps(change, setGroup, diff, scaleMethod)
                if (diff <= 0) {
                    break
                }
            }
            if (diff <= 0) {
                break
            }
        }

        // For pools shorter than 50, try changing distance by two pool lengths
        if (workout.poolLength < 50) {
            for (setGroup in setGroups) {
                diff = scaleSetGroupByDistance(intervalRoundTo.toInt(), setGroup, diff, scaleMethod)
                if (diff <= 0) {
                    break
                }
            }
        }
        return workout
    }

    private fun scaleSetGroupByReps(
        change: Int,
        setGroup: SetGroup,
        diff: Int,
        direction: ScaleMethod
    ): Int {
        var diffToAdjust = 0
        setGroup.sets?.let { sets ->
            var diff = diff
            // An empty group, or a gap already closed, returns 0, which callers read as done.
            if (sets.isEmpty() || diff <= 0) {
                return diffToAdjust
            }

            // Adjust sets by smallest distance first
            sets.sortedBy { set -> set.totalDistance }
                .forEach { set ->
                    //
                    // Change the reps while the remaining difference allows it
                    //
                    val step = (set.distance * setGroup.reps).toInt()
                    while (step > 0 && diff - step >= 0 &&
                        (direction == ScaleMethod.Subtraction && set.repetitions > 1 || direction == ScaleMethod.Addition)
                    ) {
                        if (direction == ScaleMethod.Addition) {
                            set.repetitions++
                        } else {
                            set.repetitions--
                        }
                        diff -= step
                    }
                    if (diff <= 0) {
                        return diff
                    }
                }

            return diff
        }
        return diffToAdjust
    }

    fun scaleSetGroupByDistance(
        change: Int,
        setGroup: SetGroup,
        diff: Int,
        method: ScaleMethod
    ): Int {
        var diffToAdjust = 0
        setGroup.sets?.let { sets ->
            var diff = diff
            if (sets.isEmpty() || diff <= 0) {
                return diffToAdjust
            }
            val reps = setGroup.reps

            // Adjust single-rep sets, smallest distance first
            sets.filter { it.repetitions == 1 && it.distance * it.repetitions - change > 0 }
                .sortedBy { it.totalDistance }
                .forEach { set ->
                    //
                    // Change the distance while the remaining difference allows it
                    //
                    while (change * reps <= diff && set.distance * reps - change * reps > 0) {
                        diff -= change * reps
                        if (method == ScaleMethod.Addition) {
                            set.distance = set.distance + change
                        } else {
                            set.distance = set.distance - change
                        }
                    }
                    if (diff <= 0) {
                        return diff
                    }
                }

            return diff
        }
        return diffToAdjust
    }

    fun adjustWorkoutForScale(
        workout: Workout,
        distance: Int,
        restTime: Int = 30
    ): Workout {
        // Every path works on and returns this copy, so the input workout is never changed by
        // these calls.
        val newWorkout = Workout(workout)
        //
        // Strength-only workouts have no distances to adjust.
        //
        if (workout.isAllStrength) {
            return newWorkout
        }

        // No setgroups
        if (workout.setGroups.isNullOrEmpty()) {
            return newWorkout
        }

        val distanceOfSwim = newWorkout.calculateTotalDistance()

        // No user distance
        if (distance <= 0) {
            return newWorkout
        }

        // See how much more or less the users distance is for ths swim.
        val usersScale = distance / distanceOfSwim.toDouble()

        //
        // Go through SetGroups and scale each set by this scale.
        //
        newWorkout.setGroups.forEach { setGroup ->

            // Skip set groups without sets
            if (setGroup.sets.isNullOrEmpty()) {
                return@forEach
            }

            // Go through each set and adjust
            val adjustedSets = setGroup.sets.map { set ->
                adjustSetForScale(set, usersScale, newWorkout.poolLength)
            }

            // Set the value
            setGroup.sets = adjustedSets
        }

        // Recalculate the total distance
        newWorkout.calculateTotalDistance()

        // Recalculate the total time
        newWorkout.calculateLocalTotalTime(restTime)

        return newWorkout
    }

    private fun adjustSetForScale(
        set: Set,
        usersScale: Double,
        poolLength: Double,
        standardDistanceRoundTo: Double = 100.0,
        intervalRoundTo: Double = 10.0
    ): Set {
        val set = set.copy()
        var roundTo = standardDistanceRoundTo
        val mainDistanceRoundTo = poolLength * 2
        // Non-standard pools round to two pool lengths instead of 100 so distances stay whole
        // laps.
        if (!PoolCourse.isStandardPoolLength(poolLength))
            roundTo = mainDistanceRoundTo

        // Only sets at least twice the rounding unit are rescaled by distance; shorter ones are
        // rescaled by reps. Example: 400 at scale 1.3 becomes 100 * round(5.2) = 500, and its
        // interval scales by 500 / 400.
        if (set.distance >= roundTo * 2) {
            val originalDistance = set.distance
            val scaledDistance = roundTo * Math.round((set.distance * usersScale) / roundTo)
            // Scaled distances never drop below two pool lengths, so a set cannot shrink to zero.
            set.distance = if (scaledDistance >= mainDistanceRoundTo) scaledDistance else {
                mainDistanceRoundTo
            }
            val scale = set.distance / originalDistance
            set.interval =
                (intervalRoundTo * Math.round(set.interval * scale / intervalRoundTo)).roundToInt()
        } else {
            // Sets shorter than the round to value get their reps rounded to an even number
            val roundDistanceTo = if (set.distance < roundTo) 2 else 1
            set.repetitions =
                (Math.round(set.repetitions * usersScale / roundDistanceTo) * roundDistanceTo).toInt()
            // Repetitions should never go to 0
            if (set.repetitions == 0) {
                set.repetitions = 1
            }
        }

        return set
    }

    fun adjustWorkoutForPoolLength(
        workout: Workout,
        poolLength: Double,
        restTime: Int = 30,
        intervalRoundTo: Double = 5.0
    ): Workout {
        val newWorkout = Workout(workout)

        // The same pool length, or a non-positive one, returns a copy with nothing changed.
        if (poolLength <= 0.0 || workout.poolLength == poolLength) {
            return newWorkout
        }

        //
        // Strength-only workouts have no distances to adjust.
        //
        if (workout.isAllStrength) {
            return newWorkout
        }

        // No setgroups
        if (workout.setGroups.isNullOrEmpty()) {
            return newWorkout
        }

        //
        // Go through SetGroups and fit each set to the new pool length.
        //
        newWorkout.setGroups.forEach { setGroup ->

            // Skip set groups without sets
            if (setGroup.sets.isNullOrEmpty()) {
                return@forEach
            }

            // Go through each set and adjust
            val adjustSets = setGroup.sets.map { set ->
                adjustSetForPoolLength(set, poolLength, intervalRoundTo)
            }
            // Set the value
            setGroup.sets = adjustSets
        }

        // Set the new pool length
        newWorkout.poolLength = poolLength

        // Recalculate the total distance
        newWorkout.calculateTotalDistance()

        // Recalculate the total time
        newWorkout.calculateLocalTotalTime(restTime)

        return newWorkout
    }

    fun adjustSetForPoolLength(
        set: Set,
        poolLength: Double,
        intervalRoundTo: Double = 5.0
    ): Set {
        val set = set.copy()

        //
        // Find the closet number we can use
        //
        if (poolLength <= 0) {
            return set
        }

        val reps = set.repetitions
        val distance = set.distance
        val interval = set.interval

        if (distance <= 0 || reps <= 0) {
            // A set with no distance or reps is reset to one pool length. Zero reps becomes one;
            // negative reps are kept.
            set.distance = truncate(poolLength)
            set.repetitions = if (reps == 0) 1 else reps
            return set
        }

        if (set.repetitions == 1) {
            // Just a single lap, go to the closest division of the pool length
            set.distance =
                truncate(Math.round(set.distance / poolLength) * poolLength)
            set.repetitions = 1
        } else {
            // Repeaters are harder and open to huge varieties. Let's just do our best.
            // First mutliply the reps by the distance so we see if we can go to even laps
            // ie 50s to 25s is really nice, but 3x50s to 25s is 3 odd, lets try and adjust.
            val totalDistance = reps * distance
            var bestReps =
                Math.round(totalDistance / poolLength).toInt()
            // Odd rep counts are bumped up so the fallback answer at pool-length distance covers a
            // whole number of round trips.
            if (bestReps % 2 != 0) {
                bestReps++
            }
            var bestDistance = poolLength

            // Try multiples of two pool lengths until no whole rep fits anymore
            var newDistance = 1 * 2 * poolLength
            while (true) {
                val possibleReps =
                    Math.round(totalDistance / newDistance).toInt()
                // Once the candidate distance exceeds about twice the total, no rep fits. The code
                // then falls back to pool-length reps, using at least one.
                if (possibleReps == 0) {
                    set.distance = truncate(poolLength)
                    set.repetitions = if (bestReps == 0) 1 else bestReps
                    return set
                }
                // Stop once the reps move away from the original and the next distance isn't closer
                if (Math.abs(reps - possibleReps) > Math.abs(reps - bestReps)) {
                    // See if we are getting closer or farther
                    val lastDiff = Math.abs(distance - newDistance)
                    val nextDiff = Math.abs(distance - (newDistance + 1 * 2 * poolLength))
                    if (lastDiff < nextDiff) {
                        set.distance = truncate(bestDistance)
                        set.repetitions = bestReps
                        break
                    }
                }
                bestDistance = newDistance
                newDistance += 1 * 2 * poolLength
                bestReps = possibleReps
            }
        }

        // Adjust the interval for the difference in distances, and round it out
        set.interval =
            (Math.round((interval * (set.distance / distance) / intervalRoundTo)) * intervalRoundTo).toInt()

        return set
    }

    fun adjustWorkoutForIntervals(
        workout: Workout,
        restTime: Int = 30,
        intervalMap: Map<Stroke, Double>
    ): Workout {
        var workout = Workout(workout)

        //
        // Strength-only workouts have no distances to adjust.
        //
        if (workout.isAllStrength) {
            return workout
        }

        // No setgroups
        if (workout.setGroups.isNullOrEmpty()) {
            return workout
        }

        val poolUnit =
            if (workout.poolCourse == PoolCourse.SCY) {
                PoolUnit.YARDS
            } else {
                PoolUnit.METERS
            }

        //
        // Go through SetGroups and recalculate interval and goal times of each set from the
        // base time of its stroke.
        //
        workout.setGroups.forEach { setGroup ->

            // Skip set groups without sets
            if (setGroup.sets.isNullOrEmpty()) {
                return@forEach
            }

            val adjustSets = setGroup.sets?.map { set ->
                val strokeToCheck = intervalMap.get(strokeForDynamicInterval(set.stroke))
                // Sets with no usable base time, or no distance, are copied unchanged.
                if (strokeToCheck == null || strokeToCheck <= 0 || set.distance <= 0) {
                    set.copy()
                } else {
                    return@map adjustSetForInterval(set, strokeToCheck, poolUnit)
                }
            }

            // Set the value
            setGroup.sets = adjustSets
        }

        // Recalculate the total distance
        workout.calculateTotalDistance()

        // Recalculate the total time
        workout.calculateLocalTotalTime(restTime)

        return workout
    }

    fun adjustSetForInterval(
        set: Set,
        baseTime: Double,
        poolUnit: PoolUnit
    ): Set {
        val set = set.copy()

        //
        // Calculate intervals with respect to base time
        //
        if (baseTime <= 0 || set.distance <= 0) {
            return set
        }

        var baseTime = baseTime
        // Convert to meters
        if (poolUnit == PoolUnit.YARDS) {
            baseTime = DistanceUtils.yardsToMeters(baseTime)
        }

        val distanceCategory = DistanceCategory.fromDistance(set.distance.toInt())

        val intervalMultiple = multipleFactor(
            distanceCategory,
            set.zone,
            IntervalMultiplier.SwimAndRestTime,
            strokeForDynamicInterval(set.stroke)
        )

        val intervalRounding = roundingFactor(
            distanceCategory,
            set.zone,
            strokeForDynamicInterval(set.stroke)
        )

        // Base time is per 100, so a 200 at base 80 with a factor of 1.5 gives 2 * 80 * 1.5 = 240
        // before rounding.
        val realInterval = set.distance / 100 * baseTime * intervalMultiple
        val intervalResult = (realInterval / intervalRounding)

        // Distances of 200 and up round the interval up to the next step, giving more rest.
        // Shorter ones round to the nearest step, e.g. 240 / 30 = 8.0 becomes 240, while 95 / 10 =
        // 9.5 becomes 100 only for short sets.
        set.interval = ((if (set.distance >= 200) {
            Math.ceil(intervalResult)
        } else {
            Math.round(intervalResult).toDouble()
        }) * intervalRounding).toInt()

        val goalTimeMultiple = multipleFactor(
            distanceCategory,
            set.zone,
            IntervalMultiplier.GoalTime,
            strokeForDynamicInterval(set.stroke)
        )

        // The result is the raw time rounded up to the next rounding step, in seconds.
        set.goalTime = (Math.ceil(set.distance / 100 * baseTime * goalTimeMultiple / intervalRounding) * intervalRounding).toInt()

        set.isPersonalized = true

        return set
    }

    fun adjustWorkoutForIntervalsAsync(
        workout: Workout,
        workoutApi: Api.WorkoutApi,
        receiver: Receiver<Workout, Void>
    ) {
        try {
            // onSuccess and onError are forwarded to the caller's receiver. A synchronous throw
            // from loadDITimes reports onError(null).
            workoutApi.loadDITimes(object : Receiver<List<DITime>, Void> {
                override fun onSuccess(diTimes: List<DITime>) {
                    val intervalMap = LinkedHashMap<Stroke, Double>()
                    diTimes?.forEach { diTime ->
                        val stroke = diTime.stroke
                        val interval = TimeInterval(diTime)
                        // Strokes without a base time are left out, so their sets keep their
                        // existing intervals.
                        interval.baseTime?.let { baseTime ->
                            intervalMap.put(stroke, baseTime)
                        }
                    }

                    receiver.onSuccess(
                        adjustWorkoutForIntervals(
                            workout,
                            intervalMap = intervalMap
                        )
                    )
                }

                override fun onError(error: Void?) {
                    receiver.onError(error)
                }
            })
        } catch (e: Exception) {
            receiver.onError(null)
        }
    }

    fun adjustSetForIntervalsAsync(
        set: Set,
        poolUnit: PoolUnit,
        workoutApi: Api.WorkoutApi,
        receiver: Receiver<Set, Void>
    ) {
        try {
            workoutApi.loadDITimes(object : Receiver<List<DITime>, Void> {
                override fun onSuccess(diTimes: List<DITime>) {
                    val intervalMap = LinkedHashMap<Stroke, Double>()
                    diTimes?.forEach { diTime ->
                        val stroke = diTime.stroke
                        val interval = TimeInterval(diTime)
                        if (interval.baseTime != null) {
                            intervalMap.put(stroke, interval.baseTime!!)
                        }
                    }

                    val strokeToCheck = intervalMap.get(strokeForDynamicInterval(set.stroke))
                    // When nothing is adjusted, the original set instance is passed on as is, not
                    // a copy.
                    if (strokeToCheck == null || strokeToCheck <= 0 || set.distance <= 0) {
                        receiver.onSuccess(set)
                    } else {
                        receiver.onSuccess(adjustSetForInterval(set, strokeToCheck, poolUnit))
                    }
                }

                override fun onError(error: Void?) {
                    receiver.onError(error)
                }
            })
        } catch (e: Exception) {
            receiver.onError(null)
        }
    }

    /**
     * Maps strokes with no base time of their own onto one that has one: pull uses free, and
     * drill, stroke and frim use IM. The intervalMap lookups and factor tables are keyed by the
     * mapped stroke.
     */
    fun strokeForDynamicInterval(stroke: Stroke): Stroke {
        return when (stroke) {
            Stroke.PULL -> Stroke.FREE
            Stroke.DRILL, Stroke.STROKE, Stroke.FRIM -> Stroke.IM
            else -> stroke
        }
    }

    //
    // ---------------------------------------------------------------------------------------------
    // Interval modifier factors.
    // ---------------------------------------------------------------------------------------------
    //

    enum class ScaleMethod {
        Addition,
        Subtraction
    }

    enum class DistanceCategory {
        Short, Medium, Long;

        companion object {
            fun fromDistance(distance: Int): DistanceCategory {
                // Short covers up to 50, Medium covers 51 to 199, and Long covers 200 and up.
                return if (distance <= 50) {
                    DistanceCategory.Short
                } else if (distance < 200) {
                    DistanceCategory.Medium
                } else {
                    DistanceCategory.Long
                }
            }
        }
    }

    enum class IntervalMultiplier {
        SwimAndRestTime,
        GoalTime
    }

    private fun multipleFactor(
        category: DistanceCategory,
        zone: Zone,
        intervalMultiplier: IntervalMultiplier,
        stroke: Stroke
    ): Double {
        val categoryIndex = category.ordinal
        val zoneIndex = if (zone != Zone.NONE) zone.ordinal - 1 else 0
        if (intervalMultiplier == IntervalMultiplier.SwimAndRestTime) {
            // The indexes assume at least one zone constant comes before the first real zone in
            // ordinal order. A zone ordinal past the seventh row throws IndexOutOfBoundsException.
            return intervalMultipleArray(stroke)[zoneIndex][categoryIndex]
        }
        // goalMultipleArray returns null for an ordinal with no table, so this throws
        // NullPointerException rather than the NoWhenBranchMatchedException the other two tables
        // raise.
        return goalMultipleArray(stroke)!![zoneIndex][categoryIndex]
    }

    private fun roundingFactor(
        category: DistanceCategory,
        zone: Zone,
        stroke: Stroke
    ): Int {
        val categoryIndex = category.ordinal
        val zoneIndex = if (zone != Zone.NONE) zone.ordinal - 1 else 0
        return roundingArray(stroke)[zoneIndex][categoryIndex]
    }

    // The factor tables below are keyed by the ordinal of the stroke.

    private fun intervalMultipleArray(stroke: Stroke): List<List<Double>> {
        // Each table has one row per zone (zone ordinal minus one, with Zone.NONE using the first
        // row) and one column per DistanceCategory ordinal (Short, Medium, Long). Reordering
        // either enum silently changes which factor is read.
        return when (stroke.ordinal) {
            6, 0 -> listOf(
                listOf(1.6, 1.6, 1.6),
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.3),
                listOf(2.0, 2.0, 2.0),
                listOf(2.5, 2.5, 2.2),
                listOf(3.0, 3.0, 2.5)
            )
            7, 9, 4 -> listOf(
                listOf(1.7, 1.7, 1.7),
                listOf(1.6, 1.6, 1.6),
                listOf(1.5, 1.5, 1.5),
                listOf(1.45, 1.45, 1.4),
                listOf(1.6, 1.6, 1.5),
                listOf(2.0, 1.8, 1.5),
                listOf(2.5, 2.5, 2.0)
            )
            8 -> listOf(
                listOf(1.8, 1.8, 1.8),
                listOf(1.7, 1.7, 1.7),
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.7, 1.7, 1.6),
                listOf(2.5, 2.2, 2.0),
                listOf(3.0, 2.5, 2.2)
            )
            3, 2 -> listOf(
                listOf(1.8, 1.8, 1.8),
                listOf(1.7, 1.7, 1.7),
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.7, 1.7, 1.6),
                listOf(2.5, 2.2, 2.0),
                listOf(3.0, 2.5, 2.2)
            )
            1 -> listOf(
                listOf(1.6, 1.6, 1.6),
                listOf(1.5, 1.5, 1.5),
                listOf(1.45, 1.45, 1.4),
                listOf(1.4, 1.4, 1.4),
                listOf(2.0, 2.0, 2.0),
                listOf(2.5, 2.5, 2.2),
                listOf(3.0, 3.0, 2.5)
            )
            5 -> listOf(
                listOf(1.6, 1.6, 1.6),
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.3),
                listOf(2.0, 2.0, 2.0),
                listOf(2.5, 2.5, 2.2),
                listOf(3.0, 3.0, 2.5)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun roundingArray(stroke: Stroke): List<List<Int>> {
        return when (stroke.ordinal) {
            6, 0 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 10, 10),
                listOf(5, 5, 10),
                listOf(10, 10, 10),
                listOf(20, 20, 20),
                listOf(30, 30, 30)
            )
            7, 9, 4 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 5, 10),
                listOf(5, 5, 5),
                listOf(10, 10, 10),
                listOf(30, 30, 30),
                listOf(30, 30, 30)
            )
            8 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 10, 10),
                listOf(5, 5, 10),
                listOf(10, 10, 10),
                listOf(10, 30, 30),
                listOf(20, 20, 30)
            )
            3 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 10, 10),
                listOf(5, 5, 10),
                listOf(10, 10, 20),
                listOf(10, 30, 30),
                listOf(20, 20, 30)
            )
            2 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 10, 10),
                listOf(5, 5, 10),
                listOf(10, 10, 10),
                listOf(10, 30, 30),
                listOf(20, 20, 30)
            )
            1 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 5, 10),
                listOf(5, 5, 5),
                listOf(10, 10, 10),
                listOf(30, 30, 30),
                listOf(30, 30, 30)
            )
            5 -> listOf(
                listOf(10, 20, 30),
                listOf(10, 10, 20),
                listOf(5, 10, 10),
                listOf(5, 5, 10),
                listOf(10, 10, 10),
                listOf(20, 20, 20),
                listOf(30, 30, 30)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun goalMultipleArray(stroke: Stroke): List<List<Double>>? {
        return when (stroke.ordinal) {
            6, 0 -> listOf(
                listOf(1.4, 1.4, 1.4),
                listOf(1.35, 1.35, 1.35),
                listOf(1.3, 1.3, 1.3),
                listOf(1.22, 1.24, 1.26),
                listOf(1.15, 1.16, 1.2),
                listOf(1.06, 1.15, 1.18),
                listOf(1.04, 1.08, 1.1)
            )
            7, 9 -> listOf(
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.35),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.2, 1.22, 1.25),
                listOf(1.15, 1.2, 1.22)
            )
            8 -> listOf(
                listOf(1.5, 1.5, 1.55),
                listOf(1.4, 1.4, 1.45),
                listOf(1.3, 1.3, 1.37),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.16, 1.19, 1.25),
                listOf(1.1, 1.12, 1.22)
            )
            3 -> listOf(
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.35),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.15, 1.18, 1.25),
                listOf(1.08, 1.1, 1.2)
            )
            2 -> listOf(
                listOf(1.5, 1.5, 1.55),
                listOf(1.4, 1.4, 1.45),
                listOf(1.3, 1.3, 1.37),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.16, 1.19, 1.25),
                listOf(1.1, 1.12, 1.22)
            )
            1 -> listOf(
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.35),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.15, 1.18, 1.25),
                listOf(1.08, 1.1, 1.2)
            )
            4 -> listOf(
                listOf(1.5, 1.5, 1.5),
                listOf(1.4, 1.4, 1.4),
                listOf(1.3, 1.3, 1.35),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.15, 1.18, 1.25),
                listOf(1.08, 1.1, 1.2)
            )
            5 -> listOf(
                listOf(1.5, 1.5, 1.55),
                listOf(1.4, 1.4, 1.45),
                listOf(1.3, 1.3, 1.37),
                listOf(1.25, 1.3, 1.32),
                listOf(1.2, 1.22, 1.25),
                listOf(1.16, 1.19, 1.25),
                listOf(1.1, 1.12, 1.22)
            )
            else -> null
        }
    }
}
