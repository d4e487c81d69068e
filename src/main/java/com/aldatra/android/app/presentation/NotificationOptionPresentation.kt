/*
 * Contract for notification settings: it shows the master, workout and challenge toggles and
 * progress.
 */
package com.aldatra.android.app.presentation

interface NotificationOptionPresentation {

    fun showWorkoutNotifications(workoutsNotificationsOn: Boolean)
    fun showChallengeNotifications(challengeNotificationsOn: Boolean)
    fun showNotificationsOn(notificationsOn: Boolean)
    fun showProgress(show: Boolean)
}
