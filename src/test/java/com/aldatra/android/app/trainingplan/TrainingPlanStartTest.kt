package com.aldatra.android.app.trainingplan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrainingPlanActivity
import com.aldatra.android.app.activity.TrainingPlanListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Training plans: the list comes from the server, and starting a chosen plan sends the start call. */
@RunWith(RobolectricTestRunner::class)
class TrainingPlanStartTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun find(root: View, text: String): View? {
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
        server.answer("updateUserSettings", null)
        server.answer("startTrainingPlan", plan)

        val list = Robolectric.buildActivity(TrainingPlanListActivity::class.java).setup().get()
        waitFor { find(list.window.decorView, "Base") != null }
        var row = find(list.window.decorView, "Base")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(TrainingPlanActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(TrainingPlanActivity::class.java, intent).setup().get()
        waitFor { server.calls("getSubscriptionStatus_v4").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.rlStartPlan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The swim days sheet, then the weekly email question.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDone).performClick()
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        find(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.ok))!!.performClick()
        waitFor { server.calls("startTrainingPlan").isNotEmpty() }
        assertEquals("tp1", server.calls("startTrainingPlan").single()["featuredTrainingPlanId"])
    }
}
