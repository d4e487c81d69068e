/*
 * Drives the skill level settings screen through three observable states: the list of levels, a
 * progress flag and the selected index. Loading starts in the constructor and runs in a fixed
 * order: first the level list is fetched, then the current user. The user's level is only checked
 * after the list is filled, because it is matched against the list's size. Choosing a level sends
 * an update to the user API, and the index is marked selected only when that request succeeds.
 * Every success and error path clears the progress flag.
 */
package com.aldatra.android.app.activity.settings.viewmodel

import com.aldatra.android.app.settings.SkillLevelModel
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.common.ObservableCollectionState
import com.aldatra.data.common.ObservableState
import com.aldatra.data.entity.Level
import com.aldatra.data.entity.SkillLevel
import com.aldatra.data.repository.user.UserQuery

class SkillLevelViewModel(
    private val userApi: Api.UserApi,
    skillLevelApi: Api.SkillLevelApi
) : SkillLevelSelectionListener {

    /**
     * Empty until the level list arrives; it is replaced as a whole, not merged.
     */
    val skillLevelsState = ObservableCollectionState(listOf<SkillLevelModel>())
    /**
     * Starts true because loading begins in init before any observer can react.
     */
    val isProgressState = ObservableState(true)
    /**
     * -1 means nothing is selected yet. It becomes the user's stored level, or an index that the
     * server has accepted.
     */
    val selectedLevelState = ObservableState(-1)

    init {
        skillLevelApi.getSkillLevels(
            object : Receiver<List<SkillLevel>, Void?> {
                override fun onSuccess(model: List<SkillLevel>?) {
                    handleSkillLevelsResponse(model)
                    // This runs even if the list was null. In that case the list stays empty, so
                    // no stored level passes the size check and the selection stays -1.
                    loadUserSkillLevel()
                }

                override fun onError(error: Void?) {
                    finished()
                }
            }
        )
    }

    /**
     * Progress is shown before the request starts; both callbacks of updateUserSkillLevel hide it
     * again.
     */
    override fun onSkillLevelSelected(index: Int) {
        started()
        updateUserSkillLevel(index)
    }

    private fun updateUserSkillLevel(index: Int) {
        userApi.updateUser(
            UserQuery.UpdateBuilder()
                .skillLevel(Level.getSkillLevelFromInt(index)),
            object : Receiver<Api.UserApi.LoginResult, Void?> {
                override fun onSuccess(model: Api.UserApi.LoginResult?) {
                    // The selection moves only after the server accepts the change, so a failed
                    // update leaves the previous choice highlighted.
                    selectSkillLevel(index)
                    finished()
                }

                override fun onError(error: Void?) {
                    finished()
                }
            }
        )
    }

    private fun loadUserSkillLevel() {
        userApi.loadCurrentUser(object : Receiver<Api.UserApi.LoginResult, Void?> {
            override fun onSuccess(model: Api.UserApi.LoginResult?) {
                handleCurrentUserResponse(model)
                finished()
            }

            override fun onError(error: Void?) {
                finished()
            }
        })
    }

    /**
     * A null list ends progress here. Otherwise progress stays on until the user request that
     * follows finishes.
     */
    private fun handleSkillLevelsResponse(skillLevels: List<SkillLevel>?) {
        if (skillLevels != null) {
            updateSkillLevelsState(skillLevels.map { skillLevel -> skillLevel.toSkillLevelModel() })
        } else {
            finished()
        }
    }

    private fun handleCurrentUserResponse(model: Api.UserApi.LoginResult?) {
        if (model != null) {
            // Example: with 3 levels loaded, ordinal 2 is selected, while ordinal 3 is skipped and
            // the selection stays unchanged.
            if (isSkillLevelAvailable(model)) {
                selectSkillLevel(model.user.skillLevel.ordinal)
            }
        }
    }

    /**
     * Treats the enum ordinal as the position in the loaded list, so the two must share the same
     * order.
     */
    private fun isSkillLevelAvailable(model: Api.UserApi.LoginResult) =
        model.user.skillLevel.ordinal < skillLevelsState.size()

    private fun selectSkillLevel(skillLevelIndex: Int) {
        selectedLevelState.updateState(skillLevelIndex)
    }

    private fun updateSkillLevelsState(skillLevels: List<SkillLevelModel>) {
        skillLevelsState.updateState(skillLevels)
    }

    private fun started() {
        isProgressState.updateState(true)
    }

    private fun finished() {
        isProgressState.updateState(false)
    }

    /**
     * Keeps only name and description from the entity for display.
     */
    private fun SkillLevel.toSkillLevelModel() =
        SkillLevelModel(name, description)
}
