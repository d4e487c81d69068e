/*
 * Collects sign-up form fields from the view, checks them, and signs the user up by e-mail or logs
 * in through Facebook or Google. Both paths report to one shared receiver. After a result arrives,
 * the names are sent as a user update, then a profile image is uploaded if one was set, and
 * finally the view is routed according to the stored result. signupUserStatus is assigned only in
 * that receiver, so routing depends on it having run first.
 */
package com.aldatra.android.app.presenter

import android.graphics.Bitmap
import android.text.TextUtils
import com.facebook.AccessToken
import com.aldatra.android.app.InputUtils
import com.aldatra.android.app.presentation.NewAccountPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.repository.user.UserQuery
import java.io.ByteArrayOutputStream

class NewAccountPresenter(val api: Api) : LifecyclePresenter<NewAccountPresentation>() {

    private var email: String = ""
    private var password: String = ""
    private var confirmPassord: String = ""
    private var firstName: String? = ""
    private var lastName: String? = ""

    /**
     * This is assigned only in signUpReceiver.onSuccess. Calling navigateByStatus before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var signupUserStatus: Api.UserApi.LoginResult
    private var profileImageBitmap: Bitmap? = null

    override fun afterCreateView() {}

    fun onEmailChanged(email: String) {
        this.email = email
    }

    fun onPasswordChanged(password: String) {
        this.password = password
    }

    fun onPasswordConfirmPasswordCheck(confirmPassord: String) {
        this.confirmPassord = confirmPassord
    }

    fun onFirstNameChanged(firstName: String?) {
        // Characters up to and including the space are stripped from both ends. A null name stays
        // null.
        this.firstName = firstName?.trim { it <= ' ' }
    }

    fun onLastNameChanged(lastName: String?) {
        this.lastName = lastName?.trim { it <= ' ' }
    }

    fun onSignUpClick() {
        if (view == null) {
            return
        }

        // The trimmed, lowercased address is stored back into the field, so validation and signUp
        // both see the normalized value. Lowercasing uses the default locale.
        if (!TextUtils.isEmpty(email)) {
            // trim surrounding white spaces
            email = email.trim { it <= ' ' }.lowercase(java.util.Locale.getDefault())
        }

        if (InputUtils.isValidEmail(email).not()) {
            view?.showEmailError()
            return
        }

        // Checks run in this order: e-mail, password length, then confirmation. The first failure
        // shows its own error and stops. For example, a five-character password such as "abc12"
        // fails because the minimum is six.
        if (TextUtils.isEmpty(password) || password.length < MIN_PASSWORD_LENGTH) {
            view?.showPasswordError()
            return
        }

        if(password != confirmPassord) {
            view?.showPasswordConfirmPasswordError()
            return
        }

        view?.showProgress(true)
        api.userApi.signUp(email, password, firstName, lastName, signUpReceiver)
    }

    /**
     * The e-mail sign-up and both social logins share this receiver, so they all go on to the name
     * update and status routing. An error only hides the progress indicator.
     */
    private val signUpReceiver = object : Receiver<Api.UserApi.LoginResult, Void> {
        override fun onSuccess(success: Api.UserApi.LoginResult) {
            if (view == null) {
                return
            }
            view?.showProgress(false)
            signupUserStatus = success
            // A sign-up that made no account (e-mail taken, server error) has nothing to update.
            if (success.user == null) navigateByStatus() else updateUser()

        }

        override fun onError(error: Void?) {
            if (view == null) {
                return
            }
            view?.showProgress(false)
        }
    }

    /**
     * Only names that are non-null and non-empty are added. If both are empty, the builder is sent
     * with no fields set.
     */
    private fun updateUser() {
        val updateBuilder = UserQuery.UpdateBuilder()

        firstName?.also {
            if (it.isNotEmpty()) {
                updateBuilder.firstName(it)
            }
        }

        lastName?.also {
            if (it.isNotEmpty()) {
                updateBuilder.lastName(it)
            }
        }

        api.userApi.updateUser(updateBuilder, updateUser)
    }

    /**
     * A failed name update still routes by the sign-up result. A successful one uploads the stored
     * image first, if there is one, and routes only after that upload succeeds.
     */
    private val updateUser = object : Receiver<Api.UserApi.LoginResult, Void> {
        override fun onSuccess(success: Api.UserApi.LoginResult) {
            if (view == null) {
                return
            }
            view?.showProgress(false)
            if (profileImageBitmap == null) {
                navigateByStatus()
            } else {
                // onImageSelected shows progress again for the upload that follows.
                profileImageBitmap?.let { onImageSelected(it) }
            }
        }

        override fun onError(error: Void?) {

            if (view == null) {
                return
            }

            view?.showProgress(false)
            navigateByStatus()
        }
    }


    fun onProfileImageChanged(bitmap: Bitmap?) {
        this.profileImageBitmap = bitmap
    }

    private fun onImageSelected(scaledBitmap: Bitmap) {

        if (view == null) {
            return
        }

        view?.showProgress(true)

        val byteArrayOutputStream = ByteArrayOutputStream()
        // The whole bitmap is compressed to JPEG at quality 100, and the bytes are held in memory
        // before upload.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        api.userApi.updateProfilePicture(byteArray, object : Receiver<Void, Void> {
            override fun onSuccess(success: Void?) {
                if (view == null) {
                    return
                }

                view?.showProgress(false)
                api.userApi.flush()
                navigateByStatus()
            }

            override fun onError(error: Void?) {
                if (view == null) {
                    return
                }
                view?.showProgress(false)
            }
        })
    }


    fun navigateByStatus() {
        // SUCCESS goes to the main content, NAME_TAKEN shows the e-mail-taken error, and
        // SETUP_REQUIRED passes the form's names to setup. Any other result shows the server's
        // message if present, otherwise a generic error.
        if (Api.UserApi.LoginResult.Result.SUCCESS == (signupUserStatus.result)) {
            view?.navigateToMainContent()
        } else if (Api.UserApi.LoginResult.Result.NAME_TAKEN == (signupUserStatus.result)) {
            view?.showEmailTakenError()
        } else if (Api.UserApi.LoginResult.Result.SETUP_REQUIRED == (signupUserStatus.result)) {
            view?.navigateToSetup(firstName, lastName)
        } else {
            // apply returns the non-null message, so run executes only when errorMessage is null.
            signupUserStatus.errorMessage?.apply {
                view?.showErrorMessage(this)
            } ?: run {
                view?.showSignUpError()
            }
        }
    }


    fun onFacebookLoginSuccess(accessToken: AccessToken) {
        // The names sent in the later update are whatever the form currently holds, which may
        // still be empty.
        api.userApi.login(accessToken, signUpReceiver)
    }

    fun onGoogleSignedIn(idToken: String, id: String, email: String) {
        api.userApi.loginGoogle(idToken, id, email, signUpReceiver)
    }


    fun onGoogleSignIn() {
        view?.onGoogleSignIn()
    }

    fun onFacebookSignIn() {
        view?.onFacebookSignIn()
    }

    fun onEmailSignIn() {
        view?.onEmailSignIn()
    }

    fun onBackPress() {
        view?.onBackPress()
    }

    companion object {
        private const val MIN_PASSWORD_LENGTH = 6
    }
}
