/*
 * Groups the workout-of-the-day wrapper, current and recommended plans, saved workouts and plan
 * metadata into one value, with each field defaulting to null or an empty list.
 */
package com.aldatra.android.app.presenter

import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.TPMeta
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.WorkoutOfTheDayWrapper

/**
 * As a data class it has copy, so one field can change while the rest are kept.
 */
data class WorkoutsData(
    val wrapper: WorkoutOfTheDayWrapper? = null,
    val currentPlan: TrainingPlan? = null,
    val recommendedPlan: TrainingPlan? = null,
    val savedWorkoutsList: List<SavedWorkout> = mutableListOf(),
    val trainingPlanList: List<TPMeta> = mutableListOf()
)
