/*
 * Runs the sign-up screen, offering Google, Facebook and email sign-up, plus a profile picture
 * taken from the camera or gallery. Clicks and form changes go to the presenter, which calls back
 * through the presentation methods to show errors or progress, or to navigate. Every activity
 * result goes to the Facebook callback manager; then the request code sends it either to Google
 * sign-in or to the image picker. initializeView must run before any click, since it creates the
 * presenter, the Facebook callback and the image picker.
 */
package com.aldatra.android.app.activity.onboarding

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.databinding.ActivityNewAccountBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.NewAccountPresentation
import com.aldatra.android.app.presenter.NewAccountPresenter
import com.aldatra.android.app.view.SignupBottomSheet
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage

class NewAccountActivity : MVPBindingActivity<NewAccountPresentation, ActivityNewAccountBinding>(),
  NewAccountPresentation, SignupBottomSheet.SignUpBottomSheetListener, ImageUtils.BitmapListener, View.OnClickListener {

  /**
   * This code marks the Google sign-in intent, so onActivityResult can tell its result apart from
   * image picker results.
   */
  private val requestCodeSignIn = 1003

  // Helpers for Image picking
  private var easyImage: EasyImage? = null

  private var presenter: NewAccountPresenter? = null
  private var signupBottomSheet: SignupBottomSheet? = null
  private var fbLoginButton: LoginButton? = null
  private var callbackManager: CallbackManager? = null
  private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

  override fun initializeView() {
    presenter = PresenterFactory.createNewAccountPresenter()
    presenter?.onCreateView(this)

    var toolbar = binding?.toolbar
    toolbar?.title = getString(R.string.new_account)

    binding?.tvContinueWithEmail?.setOnClickListener(this)
    toolbar?.binding?.ivBackButton?.setOnClickListener(this)
    binding?.rlGoogle?.setOnClickListener(this)
    binding?.rlFacebook?.setOnClickListener(this)

    // Fb setup
    callbackManager = CallbackManager.Factory.create()
    fbLoginButton = LoginButton(this)
    // The LoginButton is never shown; onFacebookSignIn clicks it in code to start the Facebook
    // login with these permissions.
    fbLoginButton?.setReadPermissions("user_friends", "public_profile", "email")

    // Only a successful login with a non-null access token reaches the presenter, while cancel and
    // error do nothing.
    fbLoginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onSuccess(loginResult: LoginResult) {
        loginResult.accessToken?.let {
          presenter!!.onFacebookLoginSuccess(it)
        }

      }

      override fun onCancel() {

      }

      override fun onError(error: FacebookException) {

      }

    })

    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    firebaseRemoteConfig?.fetchAndActivate()

    // fetchAndActivate is not awaited, so this reads whatever values are active at this moment. If
    // the key is unset it reads an empty string, and the Google row is hidden.
    val showGoogleSignin = firebaseRemoteConfig?.getString("google_sign_in") ?: ""

    // Only the exact string "true" shows the Google option, so "TRUE" or "1" hide it.
    binding?.rlGoogle?.visibility = if (showGoogleSignin == "true") View.VISIBLE else View.GONE

    easyImage = EasyImage.Builder(this)
      .setChooserTitle("Choose an image")
      .setChooserType(ChooserType.CAMERA_AND_GALLERY)
      .build()
  }

  override fun providePresentation(): NewAccountPresentation = this

  /**
   * Facebook's manager sees every result first and picks out its own request codes. Anything not
   * marked requestCodeSignIn falls to the image handler.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    callbackManager?.onActivityResult(requestCode, resultCode, data)
    // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == requestCodeSignIn) {
      if (resultCode == Activity.RESULT_OK) {
        try {
            // getResult throws ApiException when sign-in failed. The catch reports it as a toast
            // with its message.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
          presenter?.onGoogleSignedIn(account.idToken, account.id, account.email)
        } catch (e: Exception) {
          e.printStackTrace()

          Toast.makeText(this, "Error code: " + e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
      }
    } else {
      // When an image is picked, ImageUtils calls onBitmapReady on this activity.
      ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this)

    }
  }

  override fun onClick(p0: View?) {
    when(p0?.id) {
      binding?.rlGoogle?.id -> presenter?.onGoogleSignIn()
      binding?.rlFacebook?.id -> presenter?.onFacebookSignIn()
      binding?.tvContinueWithEmail?.id -> presenter?.onEmailSignIn()
      binding?.toolbar?.binding?.ivBackButton?.id -> presenter?.onBackPress()
    }
  }

  /**
   * If the email sheet is not open, signupBottomSheet is null and only the presenter gets the
   * bitmap.
   */
  override fun onBitmapReady(bitmap: Bitmap?) {
    signupBottomSheet?.setImage(bitmap)
    presenter?.onProfileImageChanged(bitmap)
  }

  /**
   * The presenter is detached after the activity's own teardown.
   */
  override fun onDestroy() {
    super.onDestroy()
    presenter?.onDestroyView()
  }

  override fun showEmailError() {
    signupBottomSheet?.setEmailError(resources.getString(R.string.error_invalid_email))
  }

  override fun showPasswordError() {
    signupBottomSheet?.setPasswordError(resources.getString(R.string.error_invalid_password))
  }

  override fun showProfileImageError() {
    signupBottomSheet?.showProfileImageError(resources.getString(R.string.error_invalid_profile_pic))
  }

  override fun showProgress(show: Boolean) {
    signupBottomSheet?.showLoader(show)
  }

  override fun navigateToMainContent() {
    signupBottomSheet?.dismiss()
    val intent = Intent(this, MainTabbedActivity::class.java)
    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the main screen
    // cannot return to onboarding.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
  }

  override fun showEmailTakenError() {
    Toast.makeText(this, getString(R.string.email_taken_error), Toast.LENGTH_LONG).show()
  }

  override fun showSignUpError() {
    Toast.makeText(this, getString(R.string.sign_up_error), Toast.LENGTH_LONG).show()
  }

  override fun showPasswordConfirmPasswordError() {
    Toast.makeText(this, getString(R.string.passwords_dont_match), Toast.LENGTH_LONG).show()
  }

  /**
   * Same task reset as navigateToMainContent, but it opens the setup screen instead.
   */
  override fun navigateToSetup(firstName: String?, lastName: String?) {
    signupBottomSheet?.dismiss()

    val intent = Intent(this, SwimSetupActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    // An extra is added only when its name is non-null, so the setup screen may find either key
    // missing.
    if (firstName != null) {
      intent.putExtra("firstName", firstName)
    }

    if (lastName != null) {
    intent.putExtra("lastName", lastName)
    }

    startActivity(intent)
    finish()
  }

  override fun showErrorMessage(errorMessage: String?) {
    val builder = MaterialDialog.Builder(this)
      .title(R.string.error)

    builder.content(errorMessage!!)
      .positiveText(R.string.ok)
      .theme(Theme.LIGHT)
      .callback(object : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
        }
      })
      .show()
  }

  /**
   * Only the click goes to the presenter. The field values reach it earlier, through the change
   * callbacks below.
   */
  override fun onSignUpClicked(firstName: String, lastName: String, email: String, password: String) {
    presenter?.onSignUpClick()
  }

  override fun onEmailChanged(email: String) {
    presenter?.onEmailChanged(email)
  }

  override fun onPasswordChanged(password: String) {
    presenter?.onPasswordChanged(password)
  }

  override fun onPasswordConfirmPasswordCheck(password: String) {
    presenter?.onPasswordConfirmPasswordCheck(password)
  }

  override fun onFirstNameChanged(name: String) {
    presenter?.onFirstNameChanged(name)
  }

  override fun onLastNameChanged(name: String) {
    presenter?.onLastNameChanged(name)
  }

  /**
   * Without permission this only asks for it, and the chooser does not open on this call.
   */
  override fun onProfileImageChanged() {
    if (ImageUtils.imagePermissionsGranted(this)) {
      easyImage?.openChooser(this)
    } else {
      ImageUtils.requestPermissions(this)
    }
  }

  /**
   * The ID token is requested for the web client id in resources. The result comes back to
   * onActivityResult under requestCodeSignIn.
   */
  override fun onGoogleSignIn() {
    // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(getString(R.string.default_web_client_id))
      .requestId()
      .requestEmail()
      .build()

// Build a GoogleSignInClient with the options specified by gso.
    val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

    val signInIntent = mGoogleSignInClient.signInIntent
    startActivityForResult(signInIntent, requestCodeSignIn)
  }

  override fun onFacebookSignIn() {
    // The result returns through callbackManager in onActivityResult and then reaches the callback
    // registered in initializeView.
    fbLoginButton?.performClick()
  }

  override fun onEmailSignIn() {
    // Each email sign-in makes a new sheet and replaces the field. The error, progress and image
    // calls then target the latest sheet; before the first one they do nothing.
    signupBottomSheet = SignupBottomSheet()
    signupBottomSheet?.setListener(this)
    signupBottomSheet?.show(supportFragmentManager, "SignInBottomSheet")
  }

  override fun onBackPress() {
    finish()
  }

  override fun provideViewResource(): Int = R.layout.activity_new_account
}
