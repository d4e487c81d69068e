/*
 * Backs a workout settings screen. Each resume loads the current user, to show skill level and
 * default pool, and then reads the four rest-time preferences and pushes them through the same
 * update methods used for edits. Every update method accepts only 0 to 119 seconds, stores the
 * value and refreshes the view. Values outside that range are neither stored nor shown. Click
 * handlers only navigate; the rest-time ones pass the stored seconds on to the next screen.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.WorkoutSettingPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver

class WorkoutSettingPresenter(val api: Api) : LifecyclePresenter<WorkoutSettingPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {

    override fun afterCreateView() {

    }

    /**
     * Runs on every resume, so values edited on other screens are reloaded.
     */
    override fun onResume() {
        getUserDetails()
        getPrefDetails()

    }

    /**
     * Feeding loaded values through the update methods stores each in-range value again,
     * unchanged, and shows it. An out-of-range stored value, for example 150, is skipped, so its
     * view field keeps whatever it held before.
     */
    private fun getPrefDetails() {
        val restBetweenSwimSets = api.preferenceApi.loadRestBetweenSwimSets()
        val restBetweenStrengthSets = api.preferenceApi.loadRestBetweenStrengthSets()
        val restBetweenSwimSetGroups = api.preferenceApi.loadRestBetweenSwimSetGroups()
        val restBetweenStrengthSetGroups = api.preferenceApi.loadRestBetweenStrengthSetGroups()

        onSwimRestSetUpdated(restBetweenSwimSets)
        onStrengthRestSetUpdated(restBetweenStrengthSets)
        onSwimRestSetGroupUpdated(restBetweenSwimSetGroups)
        onStrengthRestSetGroupUpdated(restBetweenStrengthSetGroups)

    }

    fun getUserDetails() {
        api.userApi.loadCurrentUser(this)
    }

    fun onStrengthRestSetUpdated(seconds: Int) {
        // until excludes the end: 0 and 119 pass, while 120 and -1 are ignored.
        if (seconds in 0 until 120) {
            api.preferenceApi.storeRestBetweenStrengthSets(seconds)
            view?.updateStrengthSets(seconds)
        }
    }

    fun onStrengthRestSetGroupUpdated(seconds: Int) {
        if (seconds in 0 until 120) {
            api.preferenceApi.storeRestBetweenStrengthSetGroups(seconds)
            view?.updateStrengthSetGroups(seconds)
        }
    }

    fun onSwimRestSetUpdated(seconds: Int) {

        if (seconds in 0 until 120) {
            api.preferenceApi.storeRestBetweenSwimSets(seconds)
            view?.updateSwimSets(seconds)
        }

    }

    fun onSwimRestSetGroupUpdated(seconds: Int) {

        if (seconds in 0 until 120) {
            api.preferenceApi.storeRestBetweenSwimSetGroups(seconds)
            view?.updateSwimSetGroups(seconds)
        }

    }

    /**
     * Skill level is passed as its enum ordinal, its position in declared order. Null list entries
     * are skipped, and updatePreferredPool runs once for each entry marked isDefault, so more than
     * one default gives more than one call.
     */
    override fun onSuccess(success: Api.UserApi.LoginResult?) {

        success?.user?.skillLevel?.ordinal?.let { view?.updateCurrentSkillLevel(it) }
        val poolPreferredList = success?.user?.poolPreferredList
        if (poolPreferredList != null) {
            for (poolPreferred in poolPreferredList) {
                if (poolPreferred != null) {
                    if (poolPreferred.isDefault) {
                        view?.updatePreferredPool(poolPreferred)
                    }
                }
            }
        }

    }

    /**
     * Any user load failure shows the same fixed text, since the error type carries no detail.
     */
    override fun onError(error: Void?) {
        view?.showError("Error")
    }

    fun onSkillLevelClick() {
        view?.navigateToEditSkillLevelSettings()
    }

    fun onPersonalizedIntervalClick() {
        view?.navigateToEditPersonalizedIntervals()
    }

    fun onPreferredPoolClick() {
        view?.navigateToEditPoolLength()
    }

    /**
     * Reads the stored value rather than the view's, so the next screen starts from what was last
     * saved.
     */
    fun onSwimSetRestClick() {
        val restBetweenSwimSets = api.preferenceApi.loadRestBetweenSwimSets()
        view?.navigateToRestTimeBetweenSwimSets(restBetweenSwimSets)
    }

    fun onSwimGroupRestClick() {
        val restBetweenSwimSetGroups = api.preferenceApi.loadRestBetweenSwimSetGroups()
        view?.navigateToRestTimeBetweenSwimSetGroups(restBetweenSwimSetGroups)
    }

    fun onGoalsClick() {
        view?.navigateToEditSwimGoals()
    }

    fun onSwimDaysClick() {
        view?.navigateToEditSwimDays()
    }

    fun onStrengthRestSetClick() {
        val restBetweenStrengthSets = api.preferenceApi.loadRestBetweenStrengthSets()
        view?.navigateToRestTimeBetweenStrengthSets(restBetweenStrengthSets)
    }

    fun onStrengthRestGroupClick() {
        val restBetweenStrengthSetGroups = api.preferenceApi.loadRestBetweenStrengthSetGroups()
        view?.navigateToRestTimeBetweenStrengthSetGroups(restBetweenStrengthSetGroups)
    }
}
