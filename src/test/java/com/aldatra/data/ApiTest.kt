/*
 * Drives Api against a Parse server started on the port of the app's own parse_server_url,
 * scripting cloud-function answers with server.answer and checking what arrived with server.calls.
 * Each test builds its Api through newApi, which wires the real analytics service in for binding,
 * and turns callback calls into values through await, which pumps the main looper until a receiver
 * fires. The tests cover a login followed by loading saved workouts, a save the server fails, a
 * rejected login, and a debug Api whose analytics reach the server flagged as test.
 */
package com.aldatra.data

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.aldatra.data.api.BatchAnalyticsService
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.Workout
import com.aldatra.stub.server.ParseStandInServer
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    /**
     * JUnit creates one instance per test, so each test gets its own server, started here at
     * construction and stopped after the test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = ParseStandInServer(Uri.parse(app.getString(R.string.parse_server_url)).port).start()

    @After
    fun stopServer() = server.stop()

    /**
     * One service instance per test serves both as the binder for Api and as the target of
     * onStartCommand in the debug test.
     */
    private val analytics = Robolectric.buildService(BatchAnalyticsService::class.java).create().get()

    /** Api binds the analytics service; Robolectric hands out the one the system would start. */
    private fun newApi(debug: Boolean = false): Api {
        // This must run before the Api is constructed, since the binding has to be registered
        // before the bind it answers.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BatchAnalyticsService::class.java), analytics.onBind(Intent()))
        return Api(app, Api.DeviceType.MOBILE, debug)
    }

    /** Receivers hear back on the main thread: runs it until the answer is there. */
    private fun <S> await(call: (Receiver<S, Void>) -> Unit): Pair<S?, Boolean> {
        // Null means no answer yet; the Boolean is true for onSuccess and false for onError, whose
        // Void payload leaves the value null.
        var result: Pair<S?, Boolean>? = null
        call(object : Receiver<S, Void> {
            override fun onSuccess(success: S) { result = success to true }
            override fun onError(error: Void?) { result = null to false }
        })
        // If 20 seconds pass without an answer, result!! throws and fails the test instead of
        // letting it hang.
        val end = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < end) {
            // Idling runs what is queued on the main looper, where receivers are called; the sleep
            // gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun userLogsInAndLoadsTheSavedWorkoutsStoredAtTheServer() {
        val api = newApi()
        // An account at the server (the backend's users carry a date of birth), and the session
        // its login function hands out.
        val account = ParseUser().apply { username = "ann@example.com"; setPassword("secret"); put("dob", Date(0))
            // The pool is stored as a map with an integer length of 50; the login is expected to
            // surface it as PoolPreferred(50.0, 0, true).
            put("preferredPools", listOf(mapOf("length" to 50, "unit" to 0, "isDefault" to true))) }
        account.signUp()
        val token = account.sessionToken
        // Signed out on this device through a second session, so the server keeps the first.
        ParseUser.logIn("ann@example.com", "secret")
        ParseUser.logOut()
        // The login function answers with the first session's token, so Api has to adopt that
        // session.
        server.answer("loginWithEmailPassword", mapOf("sessionToken" to token))
        server.answer("getUserInfo", mapOf("userInfoId" to "ui1", "firstName" to "Ann"))
        server.answer("loadCachedWorkouts", emptyList<Any>())
        server.answer("getUserSavedWorkouts_v4", listOf(mapOf("objectId" to "sw1", "dateAdded" to Date(0),
            "workout" to mapOf("objectId" to "w1", "title" to "Sprints", "totalDistance" to 1500,
                "setGroups" to listOf(mapOf("reps" to 2, "sets" to listOf(mapOf("distance" to 100, "reps" to 4))))))))

        // The email is given in mixed case, and the server is expected to receive it lowercased.
        val (login, loggedIn) = await<Api.UserApi.LoginResult> { api.userApi.login("Ann@Example.com", "secret", "Ann", "Lee", it) }
        assertEquals(true, loggedIn)
        // The user id has to match the signed-up account, which shows the handed-out token was
        // used.
        assertEquals(account.objectId, login!!.user.userId)
        assertEquals("Ann", login.userInfo.firstName)
        assertEquals(listOf(PoolPreferred(50.0, 0, true)), login.user.poolPreferredList)
        assertEquals(listOf(mapOf("username" to "ann@example.com", "password" to "secret")), server.calls("loginWithEmailPassword"))

        val (saved, _) = await<List<SavedWorkout>> { api.workoutApi.loadSavedWorkouts(it) }
        val workout = saved!!.single().workout!!
        assertEquals("w1", workout.workoutId)
        assertEquals("Sprints", workout.title)
        assertEquals(100.0, workout.setGroups.single().sets.single().distance, 0.0)
        // Loading issues exactly one call to the saved-workouts function.
        assertEquals(1, server.calls("getUserSavedWorkouts_v4").size)
    }

    @Test
    fun aWorkoutTheServerFailsToSaveIsReportedAsAnError() {
        val api = newApi()
        // The server has no answer for the save: it fails the call.
        val (_, saved) = await<List<Workout>> { api.workoutApi.addToSavedWorkouts(Workout().apply { title = "Sprints" }, it) }
        // False means onError ran, and the server saw exactly one save attempt.
        assertEquals(false, saved)
        assertEquals(1, server.calls("addToUserSavedWorkouts_v4").size)
    }

    @Test
    fun aWrongPasswordIsReportedWithTheServersMessage() {
        val api = newApi()
        // No such account at the server: its login function fails.
        val (login, _) = await<Api.UserApi.LoginResult> { api.userApi.login("bob@example.com", "nope", "", "", it) }
        // A rejected login arrives through onSuccess as an ERROR_MESSAGE result carrying the
        // server's text, not through onError, and no user is left signed in.
        assertEquals(Api.UserApi.LoginResult.Result.ERROR_MESSAGE, login!!.result)
        assertEquals("Invalid username/password.", login.errorMessage)
        assertNull(login.user)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun aDebugAppsAnalyticsAreSentAsTest() {
        // Clearing first makes nextStartedService the start intent sent by the debug Api below.
        shadowOf(app).clearStartedServices() // the app's own Api started it first
        newApi(debug = true)
        // The system starts the service with the intent this Api sent.
        analytics.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        server.answer("logEvents", true)
        analytics.flushQueue()
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds for the logEvents call, then expects exactly one with isTest
        // set to true.
        while (server.calls("logEvents").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(true, server.calls("logEvents").single()["isTest"])
    }
}
