/*
 * Robolectric tests drive the profile tab, the analytics screen, the achievement screens and the
 * top-time editor against the stub server of an AppStart built for a signed-in user. Each test
 * registers the server's answers by call name, builds an activity with the extras it needs, acts
 * on views and waits for the asynchronous result. Assertions read either the texts under a view
 * through start.texts or the calls the server recorded through start.server.calls. The tap helper
 * follows a tap into the next screen by building that screen from the intent the tap started.
 */
package com.aldatra.android.app.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Stroke
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile: the signed-in user's summary comes from the server; a picked photo and a new top time are saved there. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test object for each test method, so each test gets its own AppStart and
     * its own recorded server calls.
     */
    private val start = AppStart("logged-in")

    @After
    fun close() = start.close()

    @Test
    fun theProfileShowsTheSeededUsersNameAndStats() {
        // Answers are registered before the activity is built, because setup() runs create, start
        // and resume at once.
        start.server.answer("getUserAchievements", emptyList<Any>())
        start.server.answer("getFeed", emptyList<Any>())
        val screen = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)
            .putExtra("tab", MainTabbedActivity.NavSelection.PROFILE)).setup().get()
        val summary = screen.findViewById<View>(R.id.profileSummary)
        // Loading is asynchronous, so the name must reach the summary's texts before the
        // assertions read them.
        start.settleUntil { "Ann Lee" in start.texts(summary) }
        assertTrue("Ann Lee" in start.texts(summary))
        // The seeded user's stats are expected among the summary texts as "8", "3" and "5";
        // containsAll ignores their order.
        assertTrue(start.texts(summary).containsAll(listOf("8", "3", "5")))
    }

    @Test
    fun aPhotoPickedFromTheProfileImageIsSentAsTheProfilePicture() {
        start.server.answer("getUserAchievements", emptyList<Any>())
        start.server.answer("getFeed", emptyList<Any>())
        start.server.answer("updateProfilePicture", true)
        val screen = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)
            .putExtra("tab", MainTabbedActivity.NavSelection.PROFILE)).setup().get()
        start.settleUntil { "Ann Lee" in start.texts(screen.findViewById(R.id.profileSummary)) }
        // Both permissions are granted before the click, so the tap on the image can start the
        // activity for result that the next line reads.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.ivProfileSummary).performClick()
        val chooser = shadowOf(screen).nextStartedActivityForResult
        // The result imitates a camera capture, which returns its picture as a Bitmap under the
        // "data" extra; receiveResult delivers it to the activity.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)))
        start.waitUntil("the picture reaches the server") { start.server.calls("updateProfilePicture").isNotEmpty() }
    }

    @Test
    fun analyticsCardsReadTheirTotalAndAverage() {
        // The answer nests distance, summary and total; the test expects 24600 to show as "Total:
        // 24.6 km" and 8200 as "Avg: 8.2 km".
        start.server.answer("getUserHistoricalData", mapOf("distance" to mapOf("summary" to mapOf("total" to mapOf("total" to 24600, "avg" to 8200)))))
        val screen = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        start.waitUntil("distance card") { "Total: 24.6 km" in start.texts(screen.window.decorView) }
        assertTrue("Avg: 8.2 km" in start.texts(screen.window.decorView))
        // The server has no data for the month: the year's cards go.
        start.server.answer("getUserHistoricalData", null)
        // findViewsWithText fills the list with the views that show the month label, and the first
        // is clicked to switch the period, which the test expects to load again and get the null
        // answer.
        ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, app.getString(R.string.month), View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        start.waitUntil("cards gone") { "Total: 24.6 km" !in start.texts(screen.window.decorView) }
    }

    /** Taps the shown view with the text, or its nearest clickable parent, and returns the screen that opens. */
    private fun tap(screen: android.app.Activity, text: String): Intent {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // a longer label can also match.
        val found = ArrayList<View>()
        screen.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var v = found.first { it.isShown }
        // Climbs the parents until one has a click listener, because the text can sit inside a row
        // that takes the click.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun theProfilesAchievementsOpenTheirListAndDetails() {
        start.server.answer("getUserAchievements", listOf(mapOf("id" to "a1", "name" to "First Mile",
            "description" to "Swim 1600 m in a week", "isUnlocked" to true)))
        start.server.answer("getFeed", emptyList<Any>())
        val profile = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)
            .putExtra("tab", MainTabbedActivity.NavSelection.PROFILE)).setup().get()
        start.settleUntil { "First Mile" in start.texts(profile.window.decorView) }
        // The list is built from the intent that the "view all" tap started, so every extra that
        // intent carries reaches the list.
        val list = Robolectric.buildActivity(AchievementListActivity::class.java, tap(profile, app.getString(R.string.view_all))).setup().get()
        start.settleUntil { "First Mile" in start.texts(list.window.decorView) }
        val details = Robolectric.buildActivity(AchievementDetailsActivity::class.java, tap(list, "First Mile")).setup().get()
        assertTrue("Swim 1600 m in a week" in start.texts(details.window.decorView))
    }

    @Test
    fun addingATopTimeSendsTheSaveCall() {
        start.server.answer("logRace_v3", null)
        val screen = Robolectric.buildActivity(EditTopTimeActivity::class.java, Intent(app, EditTopTimeActivity::class.java)
            .putExtra("stroke", Stroke.FREE).putExtra("poolCourse", PoolCourse.SCM).putExtra("distance", 100)).setup().get()
        screen.findViewById<View>(R.id.llTotalTime).performClick()
        val msm = ShadowDialog.getLatestDialog()
        msm.findViewById<EditText>(R.id.etMinutes).setText("1")
        msm.findViewById<EditText>(R.id.etSeconds).setText("5")
        // Depth-first search for a TextView whose text equals text exactly; it returns the first
        // match in child order, or null.
        fun button(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it), text) } }
        button(msm.window!!.decorView, app.getString(R.string.ok))!!.performClick()
        screen.findViewById<View>(R.id.llDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(screen).clickMenuItem(R.id.action_save)
        start.settleUntil { screen.isFinishing }
        // single fails unless exactly one save call was recorded.
        val saved = start.server.calls("logRace_v3").single()
        // One minute and five seconds make 65 s, which is sent in milliseconds as 65000.
        assertEquals(65000, saved["totalTime"])
        assertEquals(100, saved["distance"])
        assertTrue(screen.isFinishing)
    }
}
