/*
 * Tests the training plan screens against the fake server: each test registers replies, opens a
 * screen and checks both what it shows and which calls it records. The first test picks a plan
 * from the list and starts it twice, once declining and once accepting the weekly e-mail question,
 * checking the schedule days and start calls each time. The second opens the user's current plan
 * from the workouts tab, skips an entry and ends the plan. Both rely on waitFor to idle the main
 * looper until asynchronous replies have been applied.
 */
package com.aldatra.android.app.trainingplan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.activity.TrainingPlanActivity
import com.aldatra.android.app.activity.TrainingPlanListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Training plans: the list comes from the server, starting a chosen plan sends the days and the start call,
 *  and the user's current plan shows its weeks and entries, skips an entry and ends at the server. */
@RunWith(RobolectricTestRunner::class)
class TrainingPlanStartTest {

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 10 ms each round. The final
     * assertTrue fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun find(root: View, text: String): View? {
        // Only shown views match, so text in hidden views is skipped. The search is depth-first
        // and returns the first match.
        if (root.isShown && root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aPlanPickedFromTheListIsStartedAtTheServer() = AppStart("logged-in").use { app ->
        val server = app.server
        val plan = mapOf("objectId" to "tp1", "originalTrainingPlanId" to "orig1", "name" to "Base", "description" to "Build base",
            "trainingPlanWeeks" to emptyList<Any>())
        server.answer("getAllTrainingPlansByType", listOf(mapOf("id" to "tp1", "name" to "Base", "numWeeks" to 6)))
        server.answer("getFeaturedTrainingPlan", plan)
        server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        server.answer("getActiveTrainingPlan", mapOf("objectId" to "none"))
        server.answer("getScheduleDays", emptyMap<String, Any>())
        server.answer("setScheduleDays", emptyMap<String, Any>())
        // updateUserSettings answers null; the test only counts its calls.
        server.answer("updateUserSettings", null)
        server.answer("startTrainingPlan", plan)

        val list = Robolectric.buildActivity(TrainingPlanListActivity::class.java).setup().get()
        waitFor { find(list.window.decorView, "Base") != null }
        var row = find(list.window.decorView, "Base")!!
        // Climbs from the title to the direct child of the RecyclerView, the row view that takes
        // the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(TrainingPlanActivity::class.java.name, intent.component!!.className)

        // Builds a fresh screen from the same intent each time, so the second start runs on a new
        // activity.
        fun open(): TrainingPlanActivity {
            val screen = Robolectric.buildActivity(TrainingPlanActivity::class.java, intent).setup().get()
            waitFor { server.calls("getSubscriptionStatus_v4").isNotEmpty() }
            // the subscription may come from the store: its answer reaches the main thread shortly
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            return screen
        }
        var screen = open()
        // The swim days sheet, then the weekly email question. With no day chosen the sheet saves
        // an empty schedule and goes on; Cancel on the question starts the plan without the e-mail.
        fun saveDays(vararg days: Int): Map<*, *> {
            screen.findViewById<View>(R.id.rlStartPlan).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = ShadowDialog.getLatestDialog()
            for (day in days) sheet.findViewById<View>(day).performClick()
            sheet.findViewById<View>(R.id.btnDone).performClick()
            waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
            return server.calls("setScheduleDays").last()["scheduleDays"] as Map<*, *>
        }
        // With no day picked, the schedule holds only type swim.
        assertEquals(mapOf("type" to "swim"), saveDays())
        assertTrue(find(ShadowDialog.getLatestDialog().window!!.decorView, "Would you like a weekly e-mail with your plan's workouts?") != null)
        find(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.cancel))!!.performClick()
        waitFor { server.calls("startTrainingPlan").isNotEmpty() }
        // The start call names the plan by tp1, the id it carried in the list.
        assertEquals("tp1", server.calls("startTrainingPlan").single()["featuredTrainingPlanId"])
        // Cancel skipped the e-mail setting, so no updateUserSettings call was made.
        assertTrue(server.calls("updateUserSettings").isEmpty())
        // OK on the question sends the e-mail setting, then starts the plan.
        screen = open()
        // Monday and Thursday add their own keys next to type. Only the key set is compared, not
        // the values.
        assertEquals(setOf("type", "monday", "thursday"), saveDays(R.id.tvMon, R.id.tvThu).keys)
        find(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.ok))!!.performClick()
        waitFor { server.calls("startTrainingPlan").size == 2 }
        assertEquals("tp1", server.calls("startTrainingPlan").last()["featuredTrainingPlanId"])
        // OK made exactly one updateUserSettings call, and startTrainingPlan has now been called
        // twice.
        assertEquals(1, server.calls("updateUserSettings").size)
    }

    /**
     * The active plan has two weeks with three entries in all, which the tab card shows as 3
     * workouts. The skip must name entry e2 under plan utp1, and ending the plan calls
     * endTrainingPlan and then returns to the tabs.
     */
    @Test @Config(qualifiers = "h1000dp") // tall enough for the list to lay out every week and entry
    fun theCurrentPlanShowsItsWeeksAndAnEntryIsSkippedAndThePlanEnded() = AppStart("logged-in").use { app ->
        val server = app.server
        // Each entry has the same title and a distance of 2000 for both courses, so the shown
        // title does not depend on the user's pool course.
        fun entry(id: String, index: Int, title: String) = mapOf("objectId" to id, "index" to index, "skipped" to false,
            "scyWorkout" to mapOf("title" to title, "totalDistance" to 2000), "lcmWorkout" to mapOf("title" to title, "totalDistance" to 2000))
        server.answer("getActiveTrainingPlan", mapOf("objectId" to "utp1", "originalTrainingPlanId" to "tp1", "name" to "Base",
            "trainingPlanWeeks" to listOf(
                mapOf("objectId" to "wk1", "index" to 0, "entries" to listOf(entry("e1", 0, "Easy Aerobic"), entry("e2", 1, "Kick Focus"))),
                mapOf("objectId" to "wk2", "index" to 1, "entries" to listOf(entry("e3", 0, "Long Swim"))))))
        server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        server.answer("skipTrainingPlanEntry_v4", "SUCCESS")
        server.answer("endTrainingPlan", null)

        // The workouts tab shows the current plan; a tap opens it as the user's own plan.
        val tab = Robolectric.buildActivity(MainTabbedActivity::class.java).setup().get()
        waitFor { find(tab.window.decorView, "Base") != null }
        var card = find(tab.window.decorView, "Base")!!
        // The title sits inside the clickable card, so parents are climbed until one has a click
        // listener.
        while (!card.hasOnClickListeners()) card = card.parent as View
        assertTrue(find(card, "3 workouts") != null)
        card.performClick()
        val intent = shadowOf(tab).nextStartedActivity
        // The tab marks the intent with myTrainingPlan true; the plan screen built from it shows
        // the cancel button checked below.
        assertTrue(intent.getBooleanExtra("myTrainingPlan", false))

        val screen = Robolectric.buildActivity(TrainingPlanActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        // Week headers count from 1, although the week indexes are 0 and 1.
        waitFor { listOf("Week 1", "Easy Aerobic", "Kick Focus", "Week 2", "Long Swim").all { find(root, it) != null } }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlCancelPlan).visibility)

        var row = find(root, "Kick Focus")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        // A late reload rebinds the list; the tap waits until the row has its place in it again.
        val list = row.parent as RecyclerView
        // NO_POSITION means the row is detached or waiting for a rebind, and a tap on it then
        // could be lost.
        waitFor { list.getChildAdapterPosition(row) != RecyclerView.NO_POSITION }
        row.findViewById<View>(R.id.rlSkip).performClick()
        waitFor { server.calls("skipTrainingPlanEntry_v4").isNotEmpty() }
        // The skipped row may be drawn by another holder than the one tapped.
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }
            .any { find(it, "Kick Focus") != null && it.findViewById<View>(R.id.rlSkipped).isShown } }
        // The skip is sent for entry e2 under the user's plan id utp1, not under the original tp1.
        assertEquals(mapOf("trainingPlanEntryId" to "e2", "trainingPlanId" to "utp1", "skipped" to true),
            server.calls("skipTrainingPlanEntry_v4").single())

        screen.findViewById<View>(R.id.rlCancelPlan).performClick()
        // Ending first asks for confirmation; the server call follows the dialog's end button.
        assertTrue(find(ShadowDialog.getLatestDialog().window!!.decorView, "End this training plan?") != null)
        find(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.end_plan))!!.performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("utp1", server.calls("endTrainingPlan").single()["trainingPlanId"])
        assertEquals(MainTabbedActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
