/*
 * Walks the workouts tab, a swim category list with its distance filter, and the recent and saved
 * workout screens for a signed-in user. It checks that they show the server's workouts. Each test
 * holds its AppStart in use, so it is closed even when an assertion fails. Views are found by
 * exact shown text, waited for by polling the main looper and tapped through their nearest
 * clickable ancestor. The started intent then shows which workout the row passed on. The removal
 * test replaces answers before acting, so the reload sees the new server state.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.data.entity.Workout
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/** The workouts tab, its category lists and filter, recent and saved ("My library") workouts show what the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class WorkoutsScreensTest {

    /**
     * Polls for up to 20 seconds. Between checks it idles the main looper and sleeps 20 ms so
     * queued UI work and background loads can progress. The final assert names the missing text.
     */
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
        // Precondition: the text is on screen, or the !! fails.
        var v: View = activity.window.decorView.findViewWithText(text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // Every row tapped here must open WorkoutActivity with my_library set. The workout comes
        // back as a Parcelable extra.
        assertEquals(WorkoutActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("my_library", false))
        return next.getParcelableExtra<Workout>("workout")!!
    }

    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches any view containing the text and ignores case, so only shown
        // TextViews with exactly equal text are kept.
        return found.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    }

    @Test
    fun theWorkoutsTabShowsTheServersWorkoutOfTheDayAndSavedWorkouts() = AppStart("logged-in").use {
        val activity = Robolectric.buildActivity(MainTabbedActivity::class.java).setup().get()
        waitForText(activity, "Threshold Tuesday")
        waitForText(activity, "Sprint Ladder")
        assertEquals("w1", tap(activity, "Sprint Ladder").workoutId)
    }

    @Test
    fun aSwimCategoryListsTheServersWorkoutsOfItsTypeAndTheDistanceFilterNarrowsThem() = AppStart("logged-in").use { app ->
        fun w(title: String, type: Int, distance: Int) = mapOf("objectId" to title, "title" to title, "workoutType" to type, "totalDistance" to distance)
        app.server.answer("loadEveryWorkoutMetadata",
            listOf(w("S800", 2, 800), w("S2000", 2, 2000), w("S12000", 2, 12000), w("K2000", 3, 2000)))
        app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "swim"))
        app.start(Intent(RuntimeEnvironment.getApplication(), MainTabbedActivity::class.java))
        // The user scrolls down to the swim categories and taps "Sprint" (taps before the user has loaded do nothing).
        val tab = shadowOf(app.activity)
        // Each pass taps Sprint if it is shown, otherwise scrolls the list by 100 px, and returns
        // false until a start is recorded. peek leaves the intent queued for nextStartedActivity
        // below.
        app.waitUntil("sprint list opened") { tab.peekNextStartedActivity() != null || run {
            app.activity.window.decorView.findViewWithText(app.activity.getString(R.string.sprint))?.let { var v: View = it; while (!v.hasOnClickListeners()) v = v.parent as View; v.performClick() }
                ?: app.activity.findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, 100); false } }
        assertEquals(WorkoutListActivity::class.java.name, tab.peekNextStartedActivity().component!!.className)
        app.start(tab.nextStartedActivity)
        // The started intent is launched through app.start, so app.activity becomes the list
        // screen.
        app.waitUntil("sprint list") { "S800" in app.visibleTexts() }
        // The server is asked for sprint workouts; a kick workout it sends along is not listed.
        assertEquals(listOf(2), app.server.calls("loadEveryWorkoutMetadata").last()["categories"])
        assertTrue(app.visibleTexts().containsAll(listOf("S2000", "S12000")))
        assertFalse("K2000" in app.visibleTexts())

        // From 1500 up to the bar's top (10000, read as "no upper limit").
        shadowOf(app.activity).clickMenuItem(R.id.action_filter)
        // Idling runs the menu handling, so the filter dialog exists before getLatestDialog is
        // called.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // apply() commits the new start value to the bar before Apply is pressed.
        dialog.findViewById<CrystalRangeSeekbar>(R.id.distanceBar).setMinStartValue(1500f).apply()
        dialog.findViewById<View>(R.id.buttonApply).performClick()
        // Worked example: with a minimum of 1500, S800 drops out, S2000 stays, and S12000 stays
        // even though it is above the bar's top.
        app.waitUntil("filtered") { "S800" !in app.visibleTexts() && "S2000" in app.visibleTexts() }
        assertTrue("S12000" in app.visibleTexts())
    }

    @Test
    fun recentAndSavedListsShowTheServersWorkoutsAndARemovedSavedWorkoutLeavesTheList() = AppStart("logged-in").use { app ->
        app.server.answer("loadRecentWorkouts_v4", listOf(mapOf("objectId" to "cw1", "dateCompleted" to Date(), "calories" to 90,
            "totalTime" to 900, "totalDistance" to 400, "title" to "Easy 400", "workout" to mapOf("objectId" to "w5", "title" to "Easy 400"))))
        app.start(Intent(RuntimeEnvironment.getApplication(), RecentWorkoutsActivity::class.java))
        waitForText(app.activity, "Easy 400")

        app.start(Intent(RuntimeEnvironment.getApplication(), SavedWorkoutsActivity::class.java))
        waitForText(app.activity, "Sprint Ladder")
        assertEquals("w1", tap(app.activity, "Sprint Ladder").workoutId)

        // The server no longer holds it once it is removed.
        app.server.answer("userRemoveSavedWorkout_v4", true)
        app.server.answer("getUserSavedWorkouts_v4", listOf(
            mapOf("objectId" to "sw2", "workout" to mapOf("objectId" to "w2", "title" to "Core Circuit", "isAllStrength" to true))))
        var row: View = app.activity.window.decorView.findViewWithText("Sprint Ladder")!!
        // findViewById also checks the view itself and its descendants, so the climb stops at the
        // first ancestor holding an ivMore, which is taken as the row.
        while (row.findViewById<View>(R.id.ivMore) == null) row = row.parent as View
        row.findViewById<View>(R.id.ivMore).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Item 0 of the row's popup is chosen directly through its click listener.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        app.waitUntil("removed") { "Sprint Ladder" !in app.visibleTexts() && "Core Circuit" in app.visibleTexts() }
        // The request names sw1, the saved-workout id, not the workout's own id w1.
        assertEquals("sw1", app.server.calls("userRemoveSavedWorkout_v4").single()["userSavedWorkoutId"])
    }
}
