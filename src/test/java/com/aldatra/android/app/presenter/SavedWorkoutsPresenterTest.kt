/*
 * Tests the saved-workouts presenter against a local server. Each test opens the presenter with
 * two saved workouts, waits until the first list is shown with progress off, then deletes one. The
 * fake screen keeps every list it is given, so the number of lists shows how often the presenter
 * reloaded. The delete call is either answered, followed by a reload with a new stored list, or
 * left unanswered.
 */
package com.aldatra.android.app.presenter

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.aldatra.android.app.R
import com.aldatra.android.app.entity.WorkoutListItem
import com.aldatra.android.app.presentation.SavedWorkoutsPresentation
import com.aldatra.data.Api
import com.aldatra.data.api.BatchAnalyticsService
import com.aldatra.data.entity.Workout
import com.aldatra.stub.server.ParseStandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** "My library": the saved workouts come from the server, and removing one deletes it there. */
@RunWith(RobolectricTestRunner::class)
class SavedWorkoutsPresenterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ParseStandInServer(Uri.parse(app.getString(R.string.parse_server_url)).port).start()

    @After
    fun stopServer() = server.stop()

    private fun newApi(): Api {
        val service = Robolectric.buildService(BatchAnalyticsService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BatchAnalyticsService::class.java), service.onBind(Intent()))
        return Api(app, Api.DeviceType.MOBILE, false)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * lists keeps each shown list of titles, progress holds the last progress state, and errors
     * counts delete errors.
     */
    private class Screen : SavedWorkoutsPresentation {
        val lists = mutableListOf<List<String>>(); var progress = false; var errors = 0
        override fun showProgress(show: Boolean) { progress = show }
        override fun showWorkoutItems(workoutItems: List<WorkoutListItem>) { lists.add(workoutItems.map { it.workout.title }) }
        override fun showDeleteWorkoutError() { errors++ }
    }

    /**
     * A saved record's objectId ("sw1") differs from its workout's objectId ("w-sw1"). The delete
     * test passes the workout id and expects the record id at the server.
     */
    private fun saved(id: String, title: String) = mapOf("objectId" to id, "dateAdded" to Date(0),
        "workout" to mapOf("objectId" to "w-$id", "title" to title, "totalDistance" to 1000,
            "setGroups" to listOf(mapOf("reps" to 1, "sets" to listOf(mapOf("distance" to 100, "reps" to 4))))))

    /**
     * Opens the presenter and waits until the first list has arrived with progress hidden, then
     * asserts the two titles in server order.
     */
    private fun openWithTwoSaved(): Pair<SavedWorkoutsPresenter, Screen> {
        server.answer("getUserSavedWorkouts_v4", listOf(saved("sw1", "Sprints"), saved("sw2", "Kick")))
        val presenter = SavedWorkoutsPresenter(newApi())
        val screen = Screen()
        presenter.onCreateView(screen)
        waitFor { screen.lists.isNotEmpty() && !screen.progress }
        assertEquals(listOf("Sprints", "Kick"), screen.lists.last())
        return presenter to screen
    }

    @Test
    fun removingASavedWorkoutDeletesItAtTheServerAndShowsTheListAgain() {
        val (presenter, screen) = openWithTwoSaved()
        server.answer("userRemoveSavedWorkout_v4", null)
        // Stored after the first load, this answer is what the reload after the delete receives.
        server.answer("getUserSavedWorkouts_v4", listOf(saved("sw2", "Kick")))

        // Only workoutId is set, to "w-sw1". The call assertion below shows it was matched to the
        // saved record sw1.
        presenter.onDeleteSavedWorkoutClick(Workout().apply { workoutId = "w-sw1" })

        // The list is shown again once the server has deleted it.
        waitFor { screen.lists.size == 2 && !screen.progress }
        assertEquals(listOf("Kick"), screen.lists.last())
        assertEquals(listOf(mapOf("userSavedWorkoutId" to "sw1")), server.calls("userRemoveSavedWorkout_v4"))
        assertEquals(0, screen.errors)
    }

    @Test
    fun aDeleteTheServerRefusesShowsAnErrorAndKeepsTheList() {
        val (presenter, screen) = openWithTwoSaved()
        // No answer stored: the server rejects the function.
        presenter.onDeleteSavedWorkoutClick(Workout().apply { workoutId = "w-sw2" })

        // Waiting for progress off as well as the error means the failed attempt has fully
        // finished before anything is counted.
        waitFor { screen.errors == 1 && !screen.progress }
        // One list and one load call mean no reload followed the refused delete.
        assertEquals(1, screen.lists.size)
        assertEquals(1, server.calls("getUserSavedWorkouts_v4").size)
    }
}
