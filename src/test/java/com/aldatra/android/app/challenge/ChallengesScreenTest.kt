/*
 * Checks the challenges list and a challenge's detail screen against the server's answers. Each
 * challenge is built with dates relative to now, so the section it falls in follows from its day
 * offsets. The subscription and the current user are loaded before the list activity is built.
 * texts collects visible text in view-tree order, so comparing its output checks both which
 * sections appear and their order. Clicking a challenge yields an intent, which is used to build
 * the details screen, where the leaderboard and the join call are checked.
 */
package com.aldatra.android.app.challenge

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.ChallengeDetailsActivity
import com.aldatra.android.app.activity.ChallengesActivity
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.repository.subscription.SubscriptionQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** Challenges: the server's challenges show in their sections, and joining one reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ChallengesScreenTest {

    /**
     * Runs posted main-thread work and sleeps 10 ms per round for up to 20 seconds, then asserts
     * the condition, so a timeout fails the test here.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Walks the tree depth-first, parents before children, so the list follows the views' order in
     * the tree. A view that is not shown is skipped along with all its children.
     */
    private fun texts(activity: Activity): List<TextView> {
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * startDays and endDays are offsets from now. For example, -2 and 20 put the start two days
     * ago and the end twenty days ahead. A progress entry is added only when progress is given,
     * and the name equals the id, so list text can be matched by id.
     */
    private fun challenge(id: String, startDays: Int, endDays: Int, progress: Int? = null): Map<String, Any> {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        return mapOf("challengeId" to id, "name" to id, "description" to "d", "metricType" to "totalDistance", "goal" to 10000,
            "startDate" to Date(now + startDays * day), "endDate" to Date(now + endDays * day)) +
            (progress?.let { mapOf("progress" to it) } ?: emptyMap())
    }

    @Test
    @Config(qualifiers = "h1000dp") // Robolectric's default 470dp leaves the leaderboard room for its title only
    fun challengesShowInTheirSectionsAndJoiningOneCallsTheServer() = AppStart("logged-in").use { app ->
        val server = app.server
        // Mine ended ten days ago with progress 2000, Over ended five days ago with none, Running
        // is under way, and Upcoming starts in three days.
        server.answer("getChallenges", listOf(challenge("Upcoming", 3, 30), challenge("Mine", -40, -10, 2000),
            challenge("Running", -2, 20), challenge("Over", -30, -5)))
        server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        // Ann (U1) ranks last of five, below the top three.
        server.answer("getChallengeLeaderboard", listOf("Bea", "Cy", "Di", "Ed", "Ann").mapIndexed { i, name ->
            mapOf("userObject" to mapOf("id" to if (name == "Ann") "U1" else "UI$i", "firstName" to name, "lastName" to "Ray"), "progress" to 4200 - i * 100) })
        server.answer("joinChallenge", null)
        // blockingGet waits for both loads to finish before the list activity is built.
        PresenterFactory.getSubscriptionApi().loadSubscriptionBlocking(SubscriptionQuery.status()).blockingGet()
        PresenterFactory.getUserApi().loadCurrentUserBlocking().blockingGet()

        val list = Robolectric.buildActivity(ChallengesActivity::class.java).setup().get()
        waitFor { texts(list).any { it.text == "Running" } }
        val expected = listOf(list.getString(R.string.my_challenges), "Mine", list.getString(R.string.available_challenges),
            "Running", list.getString(R.string.upcoming_challenges), "Upcoming")
        // The ended challenge the user never joined shows in no section.
        assertEquals(expected, texts(list).map { it.text.toString() }.filter { it in expected || it == "Over" })

        texts(list).first { it.text == "Running" }.performClick()
        // Robolectric records the started intent without launching it, so the details activity is
        // built from that same intent.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(ChallengeDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, intent).setup().get()
        // The leaderboard shows each swimmer's progress in the challenge's metric.
        waitFor { texts(details).any { "Bea Ray" in it.text } }
        assertTrue(texts(details).any { it.text.endsWith(" km") })
        // Around her, the board lists her neighbour and herself by rank.
        assertTrue(texts(details).map { it.text.toString() }.containsAll(listOf("4.", "Ed Ray", "5.", "Ann Ray")))
        details.findViewById<View>(R.id.rlJoinChallenge).performClick()
        waitFor { server.calls("joinChallenge").isNotEmpty() }
        // The id sent is "Running" because each challenge's id is also its name.
        assertEquals("Running", server.calls("joinChallenge").single()["challengeId"])
    }
}
