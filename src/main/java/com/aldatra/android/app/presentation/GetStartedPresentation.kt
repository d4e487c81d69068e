/*
 * Contract for the entry screen offering account creation or sign-in.
 */
package com.aldatra.android.app.presentation

interface GetStartedPresentation {

    fun navigateToNewAccount()
    fun navigateToSignin()

}
