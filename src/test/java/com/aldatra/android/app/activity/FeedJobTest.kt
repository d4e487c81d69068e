package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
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

/** The social feed (J19): the Feed tab shows the server's workouts, and a like reaches the server. */
@RunWith(RobolectricTestRunner::class)
class FeedJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart("logged-in")

    @After
    fun close() = start.close()

    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (!done() && System.currentTimeMillis() < end)
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFeedShowsTheServersWorkoutsAndALikeSendsAddLike() {
        start.server.answer("getChallenges", emptyList<Any>())
        start.server.answer("getFeed", listOf(mapOf("completedWorkout" to mapOf("objectId" to "CW1", "date" to Date(),
            "dateCompleted" to Date(), "calories" to 200, "totalTime" to 1800, "totalDistance" to 1500, "title" to "Bo's sprints",
            "workout" to mapOf("objectId" to "W1", "title" to "Sprints", "totalDistance" to 1500,
                "setGroups" to listOf(mapOf("reps" to 1, "sets" to listOf(mapOf("distance" to 100, "reps" to 15))))),
            "user" to mapOf("id" to "UI2", "firstName" to "Bo", "lastName" to "Kent"),
            "socialObject" to mapOf("id" to "CW1", "numLikes" to 2, "numComments" to 0, "likedByUser" to false)))))
        start.server.answer("addLike", emptyMap<String, Any>())
        val screen = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)
            .putExtra("tab", MainTabbedActivity.NavSelection.FEED)).setup().get()
        val feed = screen.findViewById<RecyclerView>(R.id.rvFeed)
        settleUntil { "Bo's sprints" in texts(feed) }
        assertTrue("Bo Kent" in texts(feed))

        val like = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<View>(R.id.ivLike) }.single { it != null }
        like.performClick()
        settleUntil { start.server.calls("addLike").isNotEmpty() }
        assertEquals(mapOf("type" to "completedWorkout", "typeId" to "CW1"), start.server.calls("addLike").single())
        assertTrue("3" in texts(feed))
    }
}
