/*
 * Holds one item of the swim screen's top section. SwimPresenter sets only one of its three slots
 * per instance and passes null for the others.
 */
package com.aldatra.android.app.presenter

import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.WorkoutOfTheDay

class TopContent(recommendedPlan: TrainingPlan?, currentPlan: TrainingPlan?, wod: WorkoutOfTheDay?) {
    val recommendedPlan: TrainingPlan?
    val currentPlan: TrainingPlan?
    val wod: WorkoutOfTheDay?

    init {
        this.recommendedPlan = recommendedPlan
        this.currentPlan = currentPlan
        this.wod = wod
    }
}
