/*
 * Handles sign-in by email and password, Google and Facebook. The presenter is itself the Receiver
 * for every login call. onSuccess branches on the result: setup-required first loads the
 * subscription and then opens setup, success opens the main content, and anything else shows an
 * error. Every callback returns early when no view is attached.
 */
package com.aldatra.android.app.presenter

import android.text.TextUtils
import com.facebook.AccessToken
import com.aldatra.android.app.presentation.LoginPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.SubscriptionQuery

class LoginPresenter(val api: Api) : LifecyclePresenter<LoginPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {

	override fun afterCreateView() {
	}

	/**
	 * SETUP_REQUIRED is checked before SUCCESS, and errorMessage is used only when the result is
	 * neither. In the setup branch progress stays visible until subscriptionReceiver hides it.
	 */
	override fun onSuccess(result: Api.UserApi.LoginResult) {
		if (view == null) {
			return
		}
		if (Api.UserApi.LoginResult.Result.SETUP_REQUIRED == result.result) {
			api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), subscriptionReceiver)
		} else if (Api.UserApi.LoginResult.Result.SUCCESS == result.result) {
			view?.showProgress(false)
			view?.navigateToMainContent()
		} else if (result.errorMessage != null) {
			view?.showProgress(false)
			view?.showErrorMessage(result.errorMessage)
		} else {
			view?.showProgress(false)
			view?.showSignInError()
		}
	}

	private val subscriptionReceiver = object: Receiver<Subscription, Void?> {
		// A failed subscription load still opens setup, with false, as if there were no access
		// levels.
		override fun onError(error: Void?) {
			if (view == null) {
				return
			}
			view?.showProgress(false)
			view?.navigateToSetup(false)
		}

		override fun onSuccess(result: Subscription) {
			if (view == null) {
				return
			}
			view?.showProgress(false)
			// Passes true when at least one access level is present.
			view?.navigateToSetup(!result.accessLevelList.isEmpty())
		}
	}

	override fun onError(v: Void?) {
		if (view == null) {
			return
		}
		view?.showProgress(false)
		view?.showSignInError()
	}

	fun onForgotPasswordClick() {
		if (view == null) {
			return
		}
		view?.showPasswordResetDialog()
	}

	fun onResetPasswordConfirm(email: String?) {
		api.userApi.resetPassword(email, object: Receiver<Void, Void?> {
			// Both callbacks hide the progress before reporting the result.
			override fun onSuccess(v: Void?) {
				if (view == null) {
					return
				}
				view!!.showProgress(false)
				view!!.showResetPasswordSuccess()
			}

			override fun onError(v: Void?) {
				if (view == null) {
					return
				}
				view!!.showProgress(false)
				view!!.showResetPasswordError()
			}
		})
	}

	fun onSignInClick(email: String?, password: String?) {
		var valid = true

		// Only the first failing field is flagged: an empty email shows the email error without
		// checking the password.
		if (TextUtils.isEmpty(email)) {
			valid = false
			view?.showEmailError()
		} else if (TextUtils.isEmpty(password)) {
			valid = false
			view?.showPasswordError()
		}

		if (valid) {
			view?.showProgress(true)
			api.userApi.login(email, password, "", "", this)
		}
	}

	/**
	 * The Google and Facebook results arrive in this presenter's onSuccess and onError, the same
	 * as an email login.
	 */
	fun onGoogleSignedIn(idToken: String?, id: String?, email: String?) {
		api.userApi.loginGoogle(idToken, id, email, this)
	}

	fun onFacebookLoginSuccess(accessToken: AccessToken?) {
		api.userApi.login(accessToken, this)
	}
}
