/*
 * Contract the account settings screen implements for its presenter: it shows progress, privacy
 * and email state, raises the logout and email-change dialogs, and navigates to profile,
 * notification, race time, splash and subscription screens.
 */
package com.aldatra.android.app.presentation

interface AccountSettingPresentation {

    fun showProgress(show: Boolean)
    fun showPrivate(isPrivate: Boolean)
    fun showEmail(email: String)
    fun navigateToSplash()
    fun navigateNameAndPicture(firstName: String, lastName: String, imageUrl: String)
    fun navigateToWebSubscription()
    fun showLogoutConfirmation()
    fun onEmailUpdate(email: String?)
    fun showEmailChangeDialog(email: String)
    fun raceTimes()
    fun navigateNotificationSettings()
    fun keepActivityPrivate()
    fun navigateToGoogleSubscription()
}
