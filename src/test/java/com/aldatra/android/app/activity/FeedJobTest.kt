package com.aldatra.android.app.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Race
import com.aldatra.data.entity.SocialObjectOverview
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Workout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** The social feed: the Feed tab's workouts and posts, like and unlike, an own workout's share, edit and delete, comments and likers. */
@RunWith(RobolectricTestRunner::class)
class FeedJobTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs when JUnit creates the instance, which happens once per test method.
     */
    private val start = AppStart("logged-in")

    @After
    fun close() = start.close()

    /**
     * Searches only the children the RecyclerView has laid out; returns null when no row shows the
     * text.
     */
    private fun row(list: RecyclerView, text: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in start.texts(it) }

    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /**
     * Builds one workout entry: totals of 200 calories, 1800 s and 1500 distance, which match its
     * single group of 15 × 100 = 1500. The inner workout's id is "W" plus id, and the social
     * object starts at 2 likes, not liked.
     */
    private fun workout(id: String, title: String, userId: String, first: String) = mapOf("completedWorkout" to mapOf("objectId" to id,
        "date" to Date(), "dateCompleted" to Date(), "calories" to 200, "totalTime" to 1800, "totalDistance" to 1500, "title" to title,
        "workout" to mapOf("objectId" to "W$id", "title" to "Sprints", "totalDistance" to 1500,
            "setGroups" to listOf(mapOf("reps" to 1, "sets" to listOf(mapOf("distance" to 100, "reps" to 15))))),
        "user" to mapOf("id" to userId, "firstName" to first, "lastName" to "Kent"),
        "socialObject" to mapOf("id" to id, "numLikes" to 2, "numComments" to 0, "likedByUser" to false)))

    /**
     * h2000dp makes the screen tall enough for all three feed rows to be laid out at once, so row
     * can find each of them.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun fromTheStartTheFeedShowsWorkoutsAndPostsLikesReachTheServerAndTheOwnWorkoutsMenuSharesEditsAndDeletes() {
        start.server.answer("getChallenges", emptyList<Any>())
        // The feed holds, in order, a blog post, a workout by user UI2 and a workout by U1, the
        // seeded user.
        start.server.answer("getFeed", listOf(mapOf("blogPost" to mapOf("url" to "https://blog.example.com/taper", "title" to "How to taper",
            "imageUrl" to "https://blog.example.com/taper.png")), workout("CW1", "Bo's sprints", "UI2", "Bo"), workout("CW2", "My sprints", "U1", "Ann")))
        start.server.answer("addLike", emptyMap<String, Any>())
        start.server.answer("removeLike", emptyMap<String, Any>())
        start.server.answer("deleteLoggedWorkout_v3", true)
        val screen = start.launch() as MainTabbedActivity
        screen.findViewById<View>(R.id.nav_feed).performClick()
        val feed = screen.findViewById<RecyclerView>(R.id.rvFeed)
        start.settleUntil { "My sprints" in start.texts(feed) }
        assertTrue(listOf("How to taper", "Bo's sprints", "Bo Kent", "Ann Kent").all { it in start.texts(feed) })
        // Only the user's own workout has the overflow menu, at once: the feed knows the user from the app's store,
        // which the start filled.
        assertTrue(row(feed, "My sprints")!!.findViewById<View>(R.id.ivMore).isShown)
        assertEquals(View.GONE, row(feed, "Bo's sprints")!!.findViewById<View>(R.id.ivMore).visibility)

        val bo = row(feed, "Bo's sprints")!!
        bo.findViewById<View>(R.id.ivLike).performClick()
        start.settleUntil { start.server.calls("addLike").isNotEmpty() }
        // The like request names the object by its type and the completed workout's id.
        assertEquals(mapOf("type" to "completedWorkout", "typeId" to "CW1"), start.server.calls("addLike").single())
        // The shown count goes from the seeded 2 to 3 after liking, and back to 2 after unliking.
        assertTrue("3" in start.texts(bo))
        bo.findViewById<View>(R.id.ivLike).performClick()
        start.settleUntil { start.server.calls("removeLike").isNotEmpty() }
        assertEquals(mapOf("type" to "completedWorkout", "typeId" to "CW1"), start.server.calls("removeLike").single())
        assertTrue("2" in start.texts(bo))

        // Each call opens the own workout's overflow menu and clicks the item whose title matches
        // the string resource. It returns the activity that started, consuming it, or null when
        // the item started none.
        fun pick(title: Int): Intent? {
            row(feed, "My sprints")!!.findViewById<View>(R.id.ivMore).performClick()
            // latestPopupWindow is the application's most recent popup; the menu's list is found
            // inside its content view.
            val menu = find(shadowOf(app).latestPopupWindow.contentView, ListView::class.java)!!
            val item = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == app.getString(title) }
            menu.performItemClick(menu.getChildAt(item), item, 0)
            return shadowOf(screen).nextStartedActivity
        }
        // "WCW2" is the inner workout id that workout built from "CW2".
        assertEquals("WCW2", pick(R.string.share)!!.getParcelableExtra<Workout>("workout")!!.workoutId)
        assertEquals("CW2", pick(R.string.social_edit)!!.getParcelableExtra<CompletedWorkout>("completedWorkout")!!.objectId)
        // Delete starts no screen, so its effect is checked on the server instead.
        pick(R.string.social_delete)
        start.settleUntil { start.server.calls("deleteLoggedWorkout_v3").isNotEmpty() }
        assertEquals("CW2", start.server.calls("deleteLoggedWorkout_v3").single()["completedWorkoutId"])
    }

    /**
     * The comments of a race, as the feed opens them (FeedFragment.navigateToRace). The server's feed never holds races
     * (FeedItemCloudTransformer maps only blog posts and workouts), so the screen is started with that intent.
     */
    @Test
    fun aCommentReachesTheServerAndShowsAndTheLikersListShowsTheServersLikers() {
        // Each liker gets the last name Dunn and a userInfoId of "U" plus the first name, so Cy
        // shows as Cy Dunn.
        val liker = { first: String -> mapOf("firstName" to first, "lastName" to "Dunn", "userInfoId" to "U$first") }
        val bo = mapOf("text" to "Great swim", "firstName" to "Bo", "lastName" to "Kent", "userInfoId" to "UI2")
        start.server.answer("getLikesAndComments", mapOf("likes" to listOf(liker("Cy"), liker("Di")), "comments" to listOf(bo)))
        start.server.answer("addComment", emptyMap<String, Any>())
        val race = Race("R1", listOf(0, 58, 30), 0, Date(), Stroke.FREE, PoolCourse.SCY, 100, "Spring meet", "Sharks", 5830, null)
        race.socialObjectOverview = SocialObjectOverview(1, 2, false, false, "SO1")
        // Built with Robolectric directly, not through AppStart.start, so AppStart.activity is not
        // this screen; the texts helper still works on any view.
        val screen = Robolectric.buildActivity(SocialCommentsActivity::class.java, Intent(app, SocialCommentsActivity::class.java)
            .putExtra("socialObjectId", "SO1").putExtra("race", race)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_comments)
        start.settleUntil { "Great swim" in start.texts(list) }
        // The fetch sends only the social object id that the intent carried.
        assertEquals(mapOf("socialObjectId" to "SO1"), start.server.calls("getLikesAndComments").single())
        assertTrue(listOf("Spring meet", "Bo Kent", "2").all { it in start.texts(list) })

        // Stored before posting, so the refresh after the comment returns both comments.
        start.server.answer("getLikesAndComments", mapOf("likes" to listOf(liker("Cy"), liker("Di")),
            "comments" to listOf(bo, mapOf("text" to "Nice race!", "firstName" to "Ann", "lastName" to "Lee"))))
        screen.findViewById<EditText>(R.id.etReply).setText("Nice race!")
        screen.findViewById<View>(R.id.ivReply).performClick()
        start.settleUntil { "Nice race!" in start.texts(list) }
        // typeId "R1" is the first argument the Race was built with, and type is race.
        assertEquals(mapOf("type" to "race", "typeId" to "R1", "text" to "Nice race!"), start.server.calls("addComment").single())
        assertEquals("", screen.findViewById<EditText>(R.id.etReply).text.toString())

        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.ivThumb) != null }.performClick()
        // The thumb tap started an intent; building LikersActivity from it gives the screen the
        // extras the app passed.
        val likers = Robolectric.buildActivity(LikersActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        start.settleUntil { "Di Dunn" in start.texts(likers.findViewById(R.id.rvLikers)) }
        assertTrue("Cy Dunn" in start.texts(likers.findViewById(R.id.rvLikers)))
    }
}
