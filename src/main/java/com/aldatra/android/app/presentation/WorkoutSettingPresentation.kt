/*
 * Declares the operations a workout settings screen offers its presenter. The update methods
 * refresh displayed values such as skill level, preferred pool, and rest times given in seconds
 * for swim and strength sets and set groups. The navigation methods open editors for intervals,
 * pool length, goals, swim days, skill level and each rest time, passing the current restTime.
 * showError takes a nullable message.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.PoolPreferred

interface WorkoutSettingPresentation {
    fun updateCurrentSkillLevel(skillLevelOrdinal: Int)
    fun updateStrengthSetGroups(seconds: Int)
    fun updatePreferredPool(poolPreferred: PoolPreferred?)
    fun navigateToEditPersonalizedIntervals()
    fun navigateToRestTimeBetweenStrengthSets(restTime: Int)
    fun navigateToRestTimeBetweenSwimSets(restTime: Int)
    fun navigateToRestTimeBetweenStrengthSetGroups(restTime: Int)
    fun updateSwimSets(seconds: Int)
    fun updateSwimSetGroups(seconds: Int)
    fun showError(s: String?)
    fun navigateToEditPoolLength()
    fun showStrengthRest(seconds: Int)
    fun navigateToEditSwimGoals()
    fun navigateToRestTimeBetweenSwimSetGroups(restTime: Int)
    fun updateStrengthSets(seconds: Int)
    fun navigateToEditSwimDays()
    fun navigateToEditSkillLevelSettings()
}
