/*
 * Shows and changes notification settings: two switches reflect membership in Parse push channels
 * on the current installation, and a third reflects a stored boolean preference. Each channel
 * toggle subscribes or unsubscribes in the background and then re-reads everything through
 * `showSettings`.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.NotificationOptionPresentation
import com.aldatra.data.Api
import com.parse.ParseInstallation
import com.parse.ParsePush

class NotificationOptionPresenter(var api: Api) : LifecyclePresenter<NotificationOptionPresentation>() {
    override fun afterCreateView() {
        showSettings()
    }

    private fun showSettings() {
        view?.showProgress(false)
        val installation = ParseInstallation.getCurrentInstallation()
        val channels = installation.getList<Any>("channels")
        // A missing channel list counts as not subscribed to either channel.
        val showWorkouts = (channels != null && channels.contains("social-workouts"))
        val showNotifications = (channels != null && channels.contains("MSP_Android"))
        val showChallenges = api.preferenceApi.loadStoredBool("challenge_notifications")
        view?.showWorkoutNotifications(showWorkouts)
        view?.showNotificationsOn(showNotifications)
        view?.showChallengeNotifications(showChallenges)
    }

    fun onNotificationToggle(toggle: Boolean) {
        // Turning the main switch off also leaves the workout channel and clears the challenge
        // preference, so the main switch governs the other two.
        if (toggle) {
            ParsePush.subscribeInBackground("MSP_Android")
        } else {
            ParsePush.unsubscribeInBackground("MSP_Android")
            ParsePush.unsubscribeInBackground("social-workouts")
            api.preferenceApi.storeBool("challenge_notifications", false)
        }
        showSettings()
    }

    fun onWorkoutNotificationToggle(toggle: Boolean) {
        if (toggle) {
            // Enabling workout notifications also joins the main channel, keeping the main switch
            // on.
            ParsePush.subscribeInBackground("MSP_Android")
            ParsePush.subscribeInBackground("social-workouts")
        } else {
            ParsePush.unsubscribeInBackground("social-workouts")
        }
        showSettings()
    }

    fun onChallengeNotificationToggle(toggle: Boolean) {
        // Only stored; the view is not re-rendered afterwards.
        api.preferenceApi.storeBool("challenge_notifications", toggle)
    }
}
