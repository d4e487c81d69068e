/*
 * Lets a returning member sign in with Google, Facebook or email, then leaves for either swim
 * setup or the main tabbed screen. Google starts a sign-in intent for result with
 * requestCodeSignIn. Facebook clicks a code-built LoginButton, whose result also comes back
 * through onActivityResult via callbackManager. Email goes through SignInBottomSheet, which calls
 * onSignInClicked. Each route hands its credentials to LoginPresenter, and the LoginPresentation
 * overrides turn the outcomes into navigation, toasts, dialogs or errors on the sheet. A remote
 * config flag decides whether the Google option is shown.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.databinding.ActivitySignIn2Binding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.LoginPresentation
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presenter.LoginPresenter
import com.aldatra.android.app.view.SignInBottomSheet

class SignInActivity : MVPBindingActivity<LoginPresentation, ActivitySignIn2Binding>(),
    LoginPresentation, View.OnClickListener, SignInBottomSheet.LoginBottomSheetListener {
    private lateinit var presenter: LoginPresenter
    /**
     * Facebook results reach this manager from onActivityResult, and the manager then invokes the
     * callback registered on fbLoginButton.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * The button is created in code rather than taken from the binding. tvContinueWithFacebook
     * triggers it with performClick, so its login flow and callback are reused.
     */
    private lateinit var fbLoginButton: LoginButton

    /**
     * Tags the Google sign-in intent, and onActivityResult treats only this code as a Google
     * result.
     */
    private val requestCodeSignIn = 1003
    /**
     * One sheet instance serves every email attempt, so showEmailError and showPasswordError act
     * on the sheet that was shown.
     */
    private lateinit var signInBottomSheet: SignInBottomSheet
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    override fun initializeView() {
        presenter = PresenterFactory.createLoginPresenter()
        presenter.onCreateView(this)
        binding?.toolbar?.title = getString(R.string.returing_member_signin)

        binding?.tvContinueWithGoogle?.setOnClickListener(this)
        binding?.tvContinueWithFacebook?.setOnClickListener(this)
        binding?.tvContinueWithEmail?.setOnClickListener(this)
        binding?.toolbar?.binding?.ivBackButton?.setOnClickListener(this)
        signInBottomSheet = SignInBottomSheet()

        callbackManager = CallbackManager.Factory.create()
        fbLoginButton = LoginButton(this)
        fbLoginButton.setReadPermissions("user_friends", "public_profile", "email")
        fbLoginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val acc = loginResult.accessToken
                // Only a non-null access token reaches the presenter. Cancel and error have empty
                // handlers, so the user stays on this screen.
                if (acc != null) {
                    presenter.onFacebookLoginSuccess(acc)
                }
            }

            override fun onCancel() {

            }

            override fun onError(error: FacebookException) {

            }

        })

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig?.fetchAndActivate()
        // The Google row is shown only for the exact string "true". Any other value, such as
        // "TRUE", or a null config instance gives GONE.
        val chatbot = firebaseRemoteConfig?.getString("google_sign_in") ?: ""
        binding?.rlGoogle?.visibility = if (chatbot == "true") View.VISIBLE else View.GONE


    }

    override fun providePresentation(): LoginPresentation {
        return this
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_sign_in2
    }

    override fun onClick(view: View?) {

        if (view?.id == binding?.tvContinueWithGoogle?.id) {
            // Requesting the ID token with the web client id, plus id and email, fills the three
            // account fields later passed to onGoogleSignedIn.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestId()
                .requestEmail()
                .build()
            val signInIntent = GoogleSignIn.getClient(this, gso).signInIntent
            startActivityForResult(signInIntent, requestCodeSignIn)
        } else if (view?.id == binding?.tvContinueWithFacebook?.id) {
            fbLoginButton.performClick()
        } else if (view?.id == binding?.tvContinueWithEmail?.id) {
            signInBottomSheet.setListener(this)
            signInBottomSheet.show(supportFragmentManager, "SignInBottomSheet")
        } else if (view?.id == binding?.toolbar?.binding?.ivBackButton?.id) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is forwarded before any request-code check, so Facebook results are handled
        // whatever code they carry.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed Google activity returns a code other than RESULT_OK and is dropped
        // without feedback.
        if (requestCode == requestCodeSignIn && resultCode == RESULT_OK) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when sign-in failed. That and any other exception
                // end in a short toast showing the exception's message.
                val account = task.getResult(ApiException::class.java)
                presenter.onGoogleSignedIn(account.idToken, account.id, account.email)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Error code: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }

        }
    }

    override fun showProgress(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun navigateToSetup(isUserPremium: Boolean) {
        val intent = Intent(this,SwimSetupActivity::class.java)
        intent.putExtra("premium",isUserPremium)
        // Clearing the task and calling finish leaves no sign-in screen on the back stack.
        // navigateToMainContent does the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun navigateToMainContent() {
        val intent = Intent(this,MainTabbedActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun showSignInError() {
        Toast.makeText(this, getString(R.string.sign_in_error), Toast.LENGTH_LONG).show()
    }

    override fun showEmailError() {
        signInBottomSheet.showEmailError()
    }

    override fun showPasswordError() {
        signInBottomSheet.showPasswordError()
    }

    override fun showResetPasswordSuccess() {
        Toast.makeText(this, resources.getString(R.string.a_confirmation_email_was_sent), Toast.LENGTH_SHORT).show()
    }

    override fun showResetPasswordError() {
        Toast.makeText(this, resources.getString(R.string.error_resetting_password), Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(errorMessage: String?) {
        val builder = MaterialDialog.Builder(this)
                .title(R.string.error)

        // errorMessage is forced non-null here, so a null message throws NullPointerException
        // instead of showing a dialog.
        builder.content(errorMessage!!)
                .positiveText(R.string.ok)
                .theme(Theme.LIGHT)
                .callback(object: MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {

                    }
                })
                .show()
    }

    /**
     * Passes the email sheet's credentials unchanged to the presenter.
     */
    override fun onSignInClicked(email: String, password: String) {
        presenter.onSignInClick(email, password)
    }

    /**
     * This is not an interface override. Its single View parameter matches the signature an XML
     * onClick attribute requires.
     */
    fun onForgotPasswordClicked(view: View) {
        presenter.onForgotPasswordClick()
    }

    override fun showPasswordResetDialog() {
        // The typed text goes to the presenter as a String when the input is confirmed. No check
        // on the address happens here.
        MaterialDialog.Builder(this)
                .title(R.string.title_reset_password)
                .content(R.string.enter_your_email)
                .theme(Theme.LIGHT)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input("", "") { dialog: MaterialDialog, input ->
                    presenter.onResetPasswordConfirm(input.toString())
                }
                .show()
    }
}
