/*
 * Passes the two get-started choices, new account or sign in, straight to the view's navigation.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.GetStartedPresentation

class GetStartedPresenter : LifecyclePresenter<GetStartedPresentation>() {

	override fun afterCreateView() {
	}

	fun navigateToNewAccount() {
		view?.navigateToNewAccount()
	}

	fun navigateToSignin() {
		view?.navigateToSignin()
	}
}
