package com.aldatra.android.app.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.data.entity.Workout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workouts tab and "My library" show what the server holds for the signed-in user, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class WorkoutsScreensTest {

    private fun waitForText(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (activity.window.decorView.findViewWithText(text) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(text, activity.window.decorView.findViewWithText(text) != null)
    }

    /** Taps the row that shows the text and returns the workout the started screen was given. */
    private fun tap(activity: Activity, text: String): Workout {
        var v: View = activity.window.decorView.findViewWithText(text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WorkoutActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("my_library", false))
        return next.getParcelableExtra<Workout>("workout")!!
    }

    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { it is TextView && it.isShown }
    }

    @Test
    fun theWorkoutsTabShowsTheServersWorkoutOfTheDayAndSavedWorkouts() = AppStart("logged-in").use {
        val activity = Robolectric.buildActivity(MainTabbedActivity::class.java).setup().get()
        waitForText(activity, "Threshold Tuesday")
        waitForText(activity, "Sprint Ladder")
        assertEquals("w1", tap(activity, "Sprint Ladder").workoutId)
    }

    @Test
    fun savedWorkoutsShowTheServersListAndATapOpensTheWorkout() = AppStart("logged-in").use {
        val activity = Robolectric.buildActivity(SavedWorkoutsActivity::class.java).setup().get()
        waitForText(activity, "Sprint Ladder")
        assertEquals("w1", tap(activity, "Sprint Ladder").workoutId)
    }
}
