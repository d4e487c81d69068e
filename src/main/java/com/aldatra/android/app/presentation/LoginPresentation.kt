/*
 * Contract for the login screen: it shows field, sign-in and password-reset feedback, then moves
 * to main content or setup.
 */
package com.aldatra.android.app.presentation

interface LoginPresentation {

    fun showProgress(show: Boolean)
    fun showErrorMessage(errorMessage: String?)
    fun navigateToMainContent()
    fun showEmailError()
    fun showPasswordError()
    fun showSignInError()
    fun showResetPasswordSuccess()
    fun showResetPasswordError()
    fun showPasswordResetDialog()
    fun navigateToSetup(isUserPremium: Boolean)
}
