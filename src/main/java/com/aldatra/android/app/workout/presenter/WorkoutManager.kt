/*
 * Keeps two parallel copies of a workout's set groups: `workout`, which is shown and edited, and
 * `scalingWorkout`, the unscaled base that distance and pool changes start from. Each edit is
 * applied at the same index in both copies and then reported to the AdapterListener by group
 * index. Scaling takes a copy of scalingWorkout through pool-length adjustment,
 * ScaleWorkoutAdjustor and, once dynamic intervals are set, interval personalization. The result
 * is written back set by set into `workout`, and only groups reporting a change are notified.
 * Edits and scaling both address sets by position, so the two lists must keep the same shape.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.presentation.WorkoutScalingParameters
import com.aldatra.data.common.swap
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.workout.IntervalsWorkoutAdjustor
import com.aldatra.data.entity.workout.PoolLengthWorkoutAdjustor
import com.aldatra.data.entity.workout.ScaleWorkoutAdjustor

class WorkoutManager(
        private val workout: Workout,
        private val adapterListener: AdapterListener
) {
    /**
     * Scaled values are only ever written into `workout`, never here, so repeated distance changes
     * each start from the same base instead of compounding.
     */
    private val scalingWorkout: Workout = Workout(workout)
    /**
     * Null until setDynamicIntervals is called; while null, personalize returns its input
     * unchanged.
     */
    private var dynamicIntervals: List<DITime>? = null
    /**
     * Source that resetToOriginal rebuilds from; it starts as a copy of the constructor's workout.
     */
    private var originalWorkout = Workout(workout)

    /**
     * Both bounds come from the workout given at construction, and setOriginalWorkout recomputes
     * them from its new workout.
     */
    private var minScalingDistance: Double
    private var maxScalingDistance: Double

    init {
        minScalingDistance = workout.minScalingDistance()
        maxScalingDistance = workout.maxScalingDistance()
    }

    fun setDynamicIntervals(dynamicIntervals: List<DITime>) {
        this.dynamicIntervals = dynamicIntervals
        // Personalizes the current displayed workout rather than a rescaled one, so the chosen
        // distance is kept.
        updateWorkoutAndNotify(personalize(workout))
    }

    /**
     * Only the reset source and the scaling bounds change here; the displayed sets stay as they
     * are until resetToOriginal runs.
     */
    fun setOriginalWorkout(originalWorkout: Workout) {
        this.originalWorkout = originalWorkout
        minScalingDistance = this.originalWorkout.minScalingDistance()
        maxScalingDistance = this.originalWorkout.maxScalingDistance()
    }

    fun resetToOriginal() {
        // Clearing must come first, because the reset appends with addAll and would otherwise add
        // the original groups after the existing ones.
        clearWorkout()
        resetWorkoutToOriginal()
    }

    private fun resetWorkoutToOriginal() {
        scalingWorkout.setGroups.addAll(originalWorkout.setGroups.map { it.copy() })
        workout.setGroups.addAll(originalWorkout.setGroups.map { it.copy() })
        // Scales to the rebuilt base's own total distance, so pool adjustment and personalization
        // are applied without changing the distance.
        updateWorkoutAndNotify(personalize(ScaleWorkoutAdjustor.scale(prepareWorkoutToScale(), scalingWorkout.totalDistance.toInt())))
        workout.setGroups.forEachIndexed { index, _ ->
            adapterListener.onItemAdded(index)
        }
    }

    private fun clearWorkout() {
        scalingWorkout.setGroups.clear()
        workout.setGroups.clear()
        // Sent once the lists are empty, before the reset re-adds each group by index.
        adapterListener.onAllItemsChanged()
    }

    fun updateDistance(distance: Int) {
        // Always scales from scalingWorkout, so updateDistance(2000) followed by
        // updateDistance(1500) gives the same result as calling updateDistance(1500) alone.
        updateWorkoutAndNotify(personalize(ScaleWorkoutAdjustor.scale(prepareWorkoutToScale(), distance)))
    }

    fun updateSetGroup(setGroup: SetGroup, index: Int): Workout {
        workout.setGroups[index].updateDetails(setGroup)
        // The scaling copy takes only the reps, so the next rescale keeps the user's new rep
        // count.
        scalingWorkout.setGroups[index].updateRepsIfChanged(setGroup.reps)
        adapterListener.onItemChanged(index)
        return getWorkout()
    }

    fun removeSetGroup(setGroup: SetGroup): Workout {
        val removePosition = workout.setGroups.indexOf(setGroup)
        workout.setGroups.removeAt(removePosition)
        // Removing at the same position in both lists keeps the parallel copies aligned.
        scalingWorkout.setGroups.removeAt(removePosition)
        adapterListener.onItemRemoved(removePosition)
        return getWorkout()
    }

    fun addSetGroup(setGroup: SetGroup): Workout {
        // Each list gets its own copy, so later edits to one copy don't reach the other or the
        // caller's object.
        workout.setGroups.add(setGroup.copy())
        scalingWorkout.setGroups.add(setGroup.copy())
        adapterListener.onItemAdded(workout.setGroups.size - 1)
        return getWorkout()
    }

    fun updateSet(setGroupIndex: Int, setIndex: Int, set: Set): Workout? {
        // An index of -1 stands for "not found"; nothing changes and null is returned.
        if (setGroupIndex != -1 && setIndex != -1) {
            workout.setGroups[setGroupIndex].sets[setIndex].updateSetDetails(set)
            // The scaling copy gets only the basic details.
            scalingWorkout.setGroups[setGroupIndex].sets[setIndex].updateSetBasicDetails(set)
            adapterListener.onItemChanged(setGroupIndex)
            return getWorkout()
        }
        return null
    }

    fun addSet(setGroupIndex: Int, set: Set): Workout? {
        if (setGroupIndex != -1) {
            // The caller's set is given the next position before copying; for a group with 3 sets,
            // its index becomes 3.
            set.index = workout.setGroups[setGroupIndex].sets.size
            workout.setGroups[setGroupIndex].addSet(set.copy())
            scalingWorkout.setGroups[setGroupIndex].addSet(set.copy())
            adapterListener.onItemChanged(setGroupIndex)
            return getWorkout()
        }
        return null
    }

    /**
     * Unlike the other edits, this sends no adapter notification.
     */
    fun removeSet(setGroupIndex: Int, setIndex: Int): Workout {
        workout.setGroups[setGroupIndex].sets.removeAt(setIndex)
        scalingWorkout.setGroups[setGroupIndex].sets.removeAt(setIndex)
        return getWorkout()
    }

    fun moveSet(setGroupIndex: Int, oldSetIndex: Int, newSetIndex: Int): Workout {
        workout.setGroups[setGroupIndex].sets.swap(oldSetIndex, newSetIndex)
        scalingWorkout.setGroups[setGroupIndex].sets.swap(oldSetIndex, newSetIndex)
        return getWorkout()
    }

    fun scalingParameters(): WorkoutScalingParameters {
        val distanceMin = minScalingDistance
        val distanceMax = maxScalingDistance
        val distanceInterval = workout.scalingStepSize()
        // Counts scaling steps from the minimum up to the current total; a total of 2000 with a
        // step of 100 and a minimum of 1000 gives 20 - 10 = 10.
        val distanceProgressMax = (workout.totalDistance / workout.scalingStepSize() - (minScalingDistance / workout.scalingStepSize())).toInt()
        return WorkoutScalingParameters(distanceMin, distanceMax, distanceInterval, distanceProgressMax)
    }

    fun changePool(poolPreferred: PoolPreferred) {
        // The pool is set on the displayed workout only; prepareWorkoutToScale copies it onto the
        // scaling base.
        workout.poolCourse = PoolCourse.withUnitAndLength(poolPreferred.unit, poolPreferred.length)
        workout.poolLength = poolPreferred.length
        // Rescales at the base's own total distance, so only the pool length changes and the
        // distance stays the same.
        updateWorkoutAndNotify(personalize(ScaleWorkoutAdjustor.scale(prepareWorkoutToScale(), scalingWorkout.totalDistance.toInt())))
    }

    /**
     * The copy carries the time its sets take now (the stored time is the one the workout was
     * loaded with), as WorkoutModifier recomputes it after its changes.
     */
    fun getWorkout(): Workout { return Workout(workout).apply { calculateLocalTotalTime(restBetweenSets) } }

    fun updateWorkoutId(workoutId: String) { workout.workoutId = workoutId }

    private fun updateWorkoutAndNotify(update: Workout) {
        updateWorkout(update).forEach {
            adapterListener.onItemChanged(it)
        }

    }

    private fun prepareWorkoutToScale(): Workout {
        // Works on a copy, so pool adjustment never alters scalingWorkout itself.
        val preparedWorkout = Workout(scalingWorkout)
        preparedWorkout.poolCourse = workout.poolCourse
        preparedWorkout.poolLength = workout.poolLength
        // The pool settings come from `workout`, because changePool only updates that copy.
        return PoolLengthWorkoutAdjustor.adjustWorkoutForPoolLength(preparedWorkout, workout.poolLength)
    }

    private fun personalize(workout: Workout): Workout {
        return dynamicIntervals?.let { dynamicIntervals ->
            IntervalsWorkoutAdjustor.adjustWorkoutForIntervals(workout, dynamicIntervals)
        } ?: workout
    }

    // Applies the scaled sets and returns the indexes of the set groups that changed
    private fun updateWorkout(update: Workout) = mutableSetOf<Int>().also { changedIndexes ->
        update.setGroups.forEachIndexed { setGroupIndex, setGroup ->
            setGroup.sets.forEachIndexed { setIndex, set ->
                if (workout.setGroups[setGroupIndex].sets[setIndex].updateAfterScaleIfChanged(set)) {
                    // A set of indexes, so a group with several changed sets is notified only
                    // once.
                    changedIndexes.add(setGroupIndex)
                }
            }
        }
    }

    fun updateWorkoutTitle(title: String) {
        workout.title = title
    }

}
