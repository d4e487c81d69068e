/*
 * Drives the swim-level setup screen: each level button stores the chosen level, discards the
 * cached recommended training plan and redraws the level view. updateUser sends the stored level
 * to the user API with this presenter as the receiver, showing progress until onSuccess moves to
 * the next screen or onError only hides it. Every view call is skipped while no view is attached.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.SwimLevelPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Level
import com.aldatra.data.repository.user.UserQuery

class SwimSetupPresenter(private val api: Api ) : LifecyclePresenter<SwimLevelPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {
    /**
     * Starts at NOVICE, so calling updateUser before any level click still sends NOVICE.
     */
    private var swimLevel: Level = Level.NOVICE

    override fun afterCreateView() {

    }

    fun onNoviceClick(){
        swimLevel = Level.NOVICE
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        view?.updateSwimLevelView(swimLevel)
    }

    fun onBeginnerClick(){
        swimLevel = Level.BEGINNER
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        view?.updateSwimLevelView(swimLevel)
    }

    fun onIntermediateClick(){
        swimLevel = Level.INTERMEDIATE
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        view?.updateSwimLevelView(swimLevel)
    }

    fun onAdvancedClick(){
        swimLevel = Level.ADVANCED
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        view?.updateSwimLevelView(swimLevel)
    }

    fun onProClick(){
        swimLevel = Level.PRO
        api.trainingPlanApi.flushRecommendedTrainingPlan()
        view?.updateSwimLevelView(swimLevel)
    }

    fun updateUser() {
        val builder = UserQuery.UpdateBuilder().skillLevel(swimLevel)
        view?.showProgress(true)
        api.userApi.updateUser(builder, this)
    }

    override fun onSuccess(success: Api.UserApi.LoginResult) {
        view?.showProgress(false)
        view?.navigateToNextContent()
    }

    /**
     * The error type is Void, so no failure detail reaches the view and the user stays on this
     * screen.
     */
    override fun onError(error: Void?) {
        view?.showProgress(false)
    }

    fun workoutExpand(){
        view?.workoutExpand()
    }

    fun onBackPress() {
        view?.onBackPress()
    }


}
