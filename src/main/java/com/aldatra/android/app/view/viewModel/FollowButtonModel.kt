/*
 * Holds a follow button's followed and in-progress flags as observable states and turns follow and
 * unfollow taps into social API calls. A tap is ignored if the flag already matches. Otherwise
 * progress shows until the callback runs; the callback then sets the flag (unchanged on error),
 * hides progress and, only when the flag actually flipped, flushes the user API.
 */
package com.aldatra.android.app.view.viewModel

import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.common.ObservableState

class FollowButtonModel(
        private val socialApi: Api.SocialApi,
        private val userApi: Api.UserApi,
        private val userInfoId: String,
        followed: Boolean) {

    val followedState: ObservableState<Boolean> = ObservableState(followed)

    val isProgressState: ObservableState<Boolean> = ObservableState(false)

    fun onFollow() {
        if (followedState.currentState().not()) {
            follow()
        }
    }

    private fun follow() {
        isProgressState.updateState(true)
        socialApi.follow(userInfoId, object : Receiver<Void, Void> {
            override fun onSuccess(success: Void?) =
                    updateStateAndHideProgress(true)

            // Passing the current value keeps the flag as it is, so no flush happens.
            override fun onError(error: Void?) {
                updateStateAndHideProgress(followedState.currentState())
            }
        })
    }

    fun onUnfollow() {
        if (followedState.currentState()) {
            unfollow()
        }
    }

    private fun unfollow() {
        isProgressState.updateState(true)
        socialApi.unFollow(userInfoId, object : Receiver<Void, Void> {
            override fun onSuccess(success: Void?) =
                    updateStateAndHideProgress(false)

            override fun onError(error: Void?) {
                updateStateAndHideProgress(followedState.currentState())
            }
        })
    }

    /**
     * The comparison must run before updateState, because afterwards the flag already equals state
     * and no flush would ever happen.
     */
    private fun updateStateAndHideProgress(state: Boolean) {
        if (isUpdatedState(state)) userApi.flush()
        followedState.updateState(state)
        isProgressState.updateState(false)
    }

    private fun isUpdatedState(state: Boolean) =
            state != followedState.currentState()
}
