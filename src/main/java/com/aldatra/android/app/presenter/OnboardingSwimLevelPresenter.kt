/*
 * Records the swim level picked during onboarding and saves it to the user. Every level click
 * stores the level, flushes the recommended training plan and refreshes the view. `updateUser`
 * sends the current level with this presenter as receiver; success hides progress and moves to the
 * next content, while an error only hides progress.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.SwimLevelPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Level
import com.aldatra.data.repository.user.UserQuery

class OnboardingSwimLevelPresenter(private val api: Api) : LifecyclePresenter<SwimLevelPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {
    /**
     * Defaults to novice, so `updateUser` without any click saves novice.
     */
    private var swimLevel = Level.NOVICE
    fun onNoviceClick() {
        swimLevel = Level.NOVICE
        // Flushed on every click, even when the same level is picked again.
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        if (view != null) (view)!!.updateSwimLevelView(swimLevel)
    }

    fun onBeginnerClick() {
        swimLevel = Level.BEGINNER
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        if (view != null) (view)!!.updateSwimLevelView(swimLevel)
    }

    fun onIntermediateClick() {
        swimLevel = Level.INTERMEDIATE
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        if (view != null) (view)!!.updateSwimLevelView(swimLevel)
    }

    fun onAdvancedClick() {
        swimLevel = Level.ADVANCED
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        if (view != null) (view)!!.updateSwimLevelView(swimLevel)
    }

    fun onProClick() {
        swimLevel = Level.PRO
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        if (view != null) (view)!!.updateSwimLevelView(swimLevel)
    }

    fun updateUser() {
        val updateBuilder = UserQuery.UpdateBuilder().skillLevel(swimLevel)
        if (view != null) (view)!!.showProgress(true)
        // The result comes back to this presenter's `onSuccess` or `onError`.
        api.userApi.updateUser(updateBuilder, this)
    }

    override fun onSuccess(success: Api.UserApi.LoginResult) {
        if (view != null) (view)!!.showProgress(false)
        if (view != null) (view)!!.navigateToNextContent()
    }

    /**
     * On failure the user stays on this screen with the chosen level kept, and can retry.
     */
    override fun onError(aVoid: Void?) {
        if (view != null) (view)!!.showProgress(false)
    }

    fun workoutExpand() {
        if (view != null) (view)!!.workoutExpand()
    }

    fun onBackPress() {
        if (view != null) (view)!!.onBackPress()
    }

    override fun afterCreateView() {}
}
