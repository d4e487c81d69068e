/*
 * Contract for the sign-up screen: it shows field and sign-up errors and progress, routes to setup
 * or main content, and handles back and the email, Facebook and Google sign-in choices.
 */
package com.aldatra.android.app.presentation

interface NewAccountPresentation {
    fun showEmailError()
    fun showPasswordError()
    fun showPasswordConfirmPasswordError()
    fun showProfileImageError()
    fun showErrorMessage(errorMessage: String?)
    fun showProgress(show: Boolean)
    fun showSignUpError()
    fun navigateToMainContent()
    fun navigateToSetup(firstName: String?, lastName: String?)
    fun showEmailTakenError()
    fun onBackPress()
    fun onEmailSignIn()
    fun onFacebookSignIn()
    fun onGoogleSignIn()
}
