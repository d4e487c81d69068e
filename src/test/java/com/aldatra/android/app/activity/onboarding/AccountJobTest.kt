/*
 * Runs the sign-up, sign-in, password-reset and Facebook paths, starting logged out. The screens
 * are driven by taps, by the SignInBottomSheet dialog fragment and by activity results. Server
 * answers are registered before each step that needs them. Assertions read the recorded calls, the
 * current Parse user, toasts and the current activity's class. The first test depends on order:
 * sign up, log out through the app's user API, replace the current-user answer, mark setup done,
 * then sign in again.
 */
package com.aldatra.android.app.activity.onboarding

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.Receiver
import com.parse.ParseCloud
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account screens: get started, sign up by e-mail, sign in, password reset. */
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart("logged-out")

    @After
    fun close() = start.close()

    /**
     * Compares the simple class name of start.activity, so it follows whichever screen is current.
     */
    private fun onScreen(name: String) = start.activity.javaClass.simpleName == name

    /**
     * The do-while settles at least once even if done() already holds. After 20 seconds it returns
     * without failing, leaving the check to the assert that follows.
     */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do start.settle() while (!done() && System.currentTimeMillis() < end)
    }

    private fun tap(id: Int) = start.activity.findViewById<View>(id).performClick()

    /** The e-mail sheet both account screens open. */
    private fun sheet(): Dialog = ((start.activity as FragmentActivity).supportFragmentManager
        .findFragmentByTag("SignInBottomSheet") as DialogFragment).requireDialog()

    /**
     * fill looks the sheet up again for every field. requireDialog in sheet() throws until the
     * sheet is shown, which is why callers settle after the tap that opens it.
     */
    private fun fill(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> sheet().findViewById<EditText>(id).setText(text) }

    private fun signInByEmail(email: String, password: String) {
        tap(R.id.tvContinueWithEmail)
        start.settle()
        fill(R.id.etEmail to email, R.id.etPassword to password)
        sheet().findViewById<View>(R.id.btnSignin).performClick()
    }

    private fun signUpByEmail(email: String) {
        start.launch()
        tap(R.id.tv_get_started)
        start.settle()
        tap(R.id.tv_continue_with_email)
        start.settle()
        fill(R.id.etFirstName to "Kim", R.id.etLastName to "Lee", R.id.etEmail to email,
            R.id.etPassword to "secret7", R.id.etConfirmPassword to "secret7")
        sheet().findViewById<View>(R.id.btnSignup).performClick()
    }

    @Test
    fun signUpLeadsToSetupAndSignInToTheMainScreen() {
        start.server.answer("getUserInfo", mapOf("userInfoId" to "UI7", "firstName" to "Kim"))
        start.server.answer("updateUserInfo", true)
        start.server.answer("updateUser", true)
        start.server.answer("getCurrentUser", mapOf("userId" to "U7", "username" to "kim@example.com"))
        // The e-mail is entered with mixed case and a trailing space, and reaches the server
        // lowercased and trimmed, as the signup and username assertions show.
        signUpByEmail("Kim@Example.com ")
        settleUntil { onScreen("SwimSetupActivity") }

        assertTrue(onScreen("SwimSetupActivity"))
        assertEquals(listOf(mapOf("username" to "kim@example.com", "password" to "secret7")),
            start.server.calls("signupWithEmailPassword"))
        assertEquals(mapOf("firstName" to "Kim", "lastName" to "Lee"), start.server.calls("updateUserInfo").single()["userInfo"])
        assertEquals("kim@example.com", ParseUser.getCurrentUser().username)

        // Signed out as the app does it, so the server knows no current user; this device has
        // finished setup for that account before.
        var out = false
        // logOut reports through a Receiver, and settleUntil waits for onSuccess to set the flag.
        PresenterFactory.getUserApi().logOut(object : Receiver<Void, Void> {
            override fun onSuccess(v: Void?) { out = true }
            override fun onError(e: Void?) {}
        })
        settleUntil { out }
        start.server.answer("getCurrentUser", emptyMap<String, Any>())
        // The key ends with UI7, the userInfoId from the getUserInfo answer, which ties the stored
        // flag to this account.
        PresenterFactory.getPreferenceApi().storeBool("ui_setup_UI7", true)
        start.launch()
        tap(R.id.tv_singin)
        start.settle()
        // Once she signs in, the server knows her again: the main screen's user loads find her
        // instead of logging her out.
        start.server.answer("getCurrentUser", mapOf("userId" to "U7", "username" to "kim@example.com"))
        signInByEmail("kim@example.com", "secret7")
        settleUntil { onScreen("MainTabbedActivity") }
        assertTrue(onScreen("MainTabbedActivity"))
    }

    @Test
    fun signUpWithATakenEmailShowsTheTakenMessageAndStays() {
        // The account is created directly on the server and then logged out, so the app starts
        // signed out and the sign-up meets an e-mail that is already taken.
        ParseUser().apply { username = "kim@example.com"; email = "kim@example.com"; setPassword("secret7") }.signUp()
        ParseUser.logOut()
        signUpByEmail("kim@example.com")
        settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.email_taken_error), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet().isShowing)
        // No updateUser call was recorded, so the failed sign-up went no further.
        assertTrue(start.server.calls("updateUser").isEmpty())
    }

    @Test
    fun aFailedSignInStaysWithTheMessageAndAResetRequestReachesTheServer() {
        ParseUser().apply { username = "kim@example.com"; email = "kim@example.com"; setPassword("secret7") }.signUp()
        ParseUser.logOut()
        start.launch()
        tap(R.id.tv_singin)
        start.settle()
        // An empty e-mail is refused on the sheet with a field error.
        signInByEmail("", "secret7")
        start.settle()
        assertEquals(app.getString(R.string.error_invalid_email), sheet().findViewById<EditText>(R.id.etEmail).error)

        fill(R.id.etEmail to "kim@example.com", R.id.etPassword to "wrong")
        sheet().findViewById<View>(R.id.btnSignin).performClick()
        settleUntil { "Invalid username/password." in start.visibleTexts() }
        assertTrue("Invalid username/password." in start.visibleTexts())
        assertTrue(onScreen("SignInActivity"))
        // The progress bar is hidden again after the failed sign-in.
        assertEquals(View.GONE, start.activity.findViewById<View>(R.id.progressBar).visibility)
        // The error dialog is closed, so the next dialog found is the reset one.
        ShadowDialog.getLatestDialog().dismiss()

        tap(R.id.tvForgotPassword)
        val reset = ShadowDialog.getLatestDialog()
        // Flattens the dialog's view tree depth-first. single() below requires exactly one
        // EditText and exactly one OK button in it.
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val all = views(reset.window!!.decorView)
        all.filterIsInstance<EditText>().single().setText("kim@example.com")
        all.filterIsInstance<android.widget.Button>().single { it.text.toString() == app.getString(android.R.string.ok) }.performClick()
        settleUntil { app.getString(R.string.a_confirmation_email_was_sent) == org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        assertEquals("kim@example.com", start.server.calls("requestPasswordReset").single()["email"])
        assertEquals(app.getString(R.string.a_confirmation_email_was_sent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun facebookSignInBecomesTheServersUserAndAsksForTheSubscriptionBeforeSetup() {
        // The app's session is the one the server's OAuth function hands out for its account.
        val session = ParseCloud.callFunction<Map<String, String>>("signupWithEmailPassword",
            hashMapOf<String, Any>("username" to "fb@example.com", "password" to "x"))["sessionToken"]
        // The session token comes from calling the cloud function directly, which creates the
        // account. This answer hands that token to the app's OAuth sign-in.
        start.server.answer("loginWithOAuthToken", mapOf("sessionToken" to session))
        start.server.answer("getUserInfo", mapOf("userInfoId" to "UI8"))
        start.launch()
        tap(R.id.tv_singin)
        start.settle()
        tap(R.id.tvContinueWithFacebook)
        val facebook = shadowOf(start.activity)
        // The result answers the activity that the Facebook tap started, with access-token and
        // user-id extras.
        facebook.receiveResult(facebook.nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb1"))
        settleUntil { onScreen("SwimSetupActivity") }

        assertTrue(onScreen("SwimSetupActivity"))
        assertEquals("facebook", start.server.calls("loginWithOAuthToken").single()["provider"])
        assertEquals("fb@example.com", ParseUser.getCurrentUser().username)
        // Exactly one subscription-status request is made on the way to setup.
        assertEquals(1, start.server.calls("getSubscriptionStatus_v4").size)
    }
}
