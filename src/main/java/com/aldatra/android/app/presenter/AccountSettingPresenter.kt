/*
 * Drives the account settings screen. On each resume it shows progress and asks the user API to
 * load the current user, passing the presenter itself as receiver. A successful load caches the
 * LoginResult, flushes the API and pushes the email and privacy state to the view; the email
 * dialog and the name-and-picture navigation read that cache and do nothing until it is set. Email
 * change, privacy toggle, logout and subscription lookup each show progress first and clear it in
 * both the success and error callbacks. Every view call checks for a null view because the view
 * type is nullable.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.AccountSettingPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.revenuecat.purchases.Purchases

class AccountSettingPresenter(var api: Api) :
    LifecyclePresenter<AccountSettingPresentation?>(),
    Receiver<Api.UserApi.LoginResult?, Void?> {
    /**
     * Cached result of the last successful loadCurrentUser. It stays null until then, so
     * showEmailChangeDialog and onchangeNameAndPicture do nothing before the first load.
     */
    private var loginResult: Api.UserApi.LoginResult? = null
    override fun afterCreateView() {}
    /**
     * Progress shown here is cleared either by onError or by onSuccess through showSettings.
     */
    override fun onResume() {
        super.onResume()
        if (view != null) {
            view!!.showProgress(true)
        }
        val userApi = api.userApi
        if (userApi != null) {
            userApi.loadCurrentUser(this)
        }
    }

    fun showLogoutConfirmation() {
        if (view != null) {
            view!!.showLogoutConfirmation()
        }
    }

    fun showEmailChangeDialog() {
        if (loginResult != null) {
            if (view != null) {
                view!!.showEmailChangeDialog(loginResult!!.user.email)
            }
        }
    }

    fun onchangeNameAndPicture() {
        if (loginResult != null) {
            if (view != null) {
                view!!.navigateNameAndPicture(
                    loginResult!!.userInfo.firstName,
                    loginResult!!.userInfo.lastName,
                    loginResult!!.userInfo.imageUrl
                )
            }
        }
    }

    fun onNotificationSetting() {
        if (view != null) {
            view!!.navigateNotificationSettings()
        }
    }

    /**
     * On success the new address is shown only when email is non-null; on error only progress is
     * cleared, so the previously shown address stays.
     */
    fun onEmailUpdate(email: String?) {
        if (view != null) {
            view!!.showProgress(true)
        }
        api.userApi.updateEmail(
            email,
            object : Receiver<Void?, Void?> {
                override fun onSuccess(success: Void?) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                    if (email != null && view != null) {
                        view!!.showEmail(email)
                    }
                }

                override fun onError(error: Void?) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                }
            })
    }

    /**
     * Callback for loadCurrentUser. success may be null, in which case showSettings only hides
     * progress, because both user and userInfo resolve to null.
     */
    override fun onSuccess(success: Api.UserApi.LoginResult?) {
        loginResult = success
        api.flushAll()
        showSettings()
    }

    override fun onError(error: Void?) {
        if (view != null) {
            view!!.showProgress(false)
        }
    }

    /**
     * Renders the cached result: it clears progress, shows the email only if both user and email
     * are non-null, then shows userInfo.isPrivate.
     */
    private fun showSettings() {
        val user = if (loginResult != null) loginResult!!.user else null
        if (view != null) {
            view!!.showProgress(false)
        }
        if (user != null) {
            val email = user.email
            if (email != null && view != null) {
                view!!.showEmail(email)
            }
        }
        val userInfo =
            if (loginResult != null) loginResult!!.userInfo else null
        if (userInfo != null && view != null) {
            view!!.showPrivate(userInfo.isPrivate)
        }
    }

    /**
     * The view is updated only after the server answers. On success it shows toggle and flushes
     * the API; on error it shows !toggle, so a failed attempt to turn privacy on (true) leaves the
     * view showing false.
     */
    fun onPrivacyToggle(toggle: Boolean) {
        if (view != null) {
            view!!.showProgress(true)
        }
        api.socialApi.becomePrivate(
            toggle,
            object : Receiver<Void?, Void?> {
                override fun onSuccess(success: Void?) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                    if (view != null) {
                        view!!.showPrivate(toggle)
                    }
                    api.flushAll()
                }

                override fun onError(error: Void?) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                    if (view != null) {
                        view!!.showPrivate(!toggle)
                    }
                }
            })
    }

    /**
     * Steps run in order: show progress, flush the API, log out of Purchases, then log out through
     * the user API. Navigation to the splash screen happens only in logoutReceiver.onSuccess.
     */
    fun onLogoutConfirm() {
        if (view != null) {
            view!!.showProgress(true)
        }
        api.flushAll()
        // Purchases.sharedInstance is reached only after isConfigured returns true.
        if (Purchases.isConfigured) {
            Purchases.sharedInstance.logOut()
        }
        api.userApi.logOut(logoutReceiver)
    }

    /**
     * Property initializers run during construction, so this receiver exists before
     * onLogoutConfirm can use it, even though it is declared below. On error, only progress is
     * cleared and the screen stays where it is.
     */
    private val logoutReceiver: Receiver<Void?, Void?> = object : Receiver<Void?, Void?> {
        override fun onSuccess(success: Void?) {
            if (view != null) {
                view!!.showProgress(false)
            }
            if (view != null) {
                view!!.navigateToSplash()
            }
        }

        override fun onError(error: Void?) {
            if (view != null) {
                view!!.showProgress(false)
            }
        }
    }

    /**
     * Picks a subscription management screen from the loaded status. A source equal to "google"
     * opens the Google screen; any other value, including null or "web", opens the web screen; a
     * failed load falls back to the Google screen.
     */
    fun onManageSubscriptionClick() {
        if (view != null) {
            view!!.showProgress(true)
        }
        api.subscriptionApi.loadSubscription(
            SubscriptionQuery.status(),
            object : Receiver<Subscription, Void?> {
                override fun onSuccess(status: Subscription) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                    if ("google" == status.source) {
                        if (view != null) {
                            view!!.navigateToGoogleSubscription()
                        }
                    } else {
                        if (view != null) {
                            view!!.navigateToWebSubscription()
                        }
                    }
                }

                override fun onError(error: Void?) {
                    if (view != null) {
                        view!!.showProgress(false)
                    }
                    if (view != null) {
                        view!!.navigateToGoogleSubscription()
                    }
                }
            })
    }
}
