package com.aldatra.android.app.presenter

import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.WorkoutOfTheDay

/**
 * Holds one of recommended plan, current plan or workout of the day; the presenter sets exactly
 * one per instance.
 */
class TopContent(recommendedPlan: TrainingPlan?, currentPlan: TrainingPlan?, wod: WorkoutOfTheDay?) {
    var recommendedPlan: TrainingPlan? = null
        private set
    var currentPlan: TrainingPlan? = null
        private set
    var wod: WorkoutOfTheDay? = null
        private set

    init {
        this.recommendedPlan = recommendedPlan
        this.currentPlan = currentPlan
        this.wod = wod
    }
}
