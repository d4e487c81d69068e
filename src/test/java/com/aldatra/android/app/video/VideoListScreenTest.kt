/*
 * Robolectric tests load the video list from the stub server of a signed-in AppStart and check
 * what it shows. One test taps a title and follows the started intent into MediaPlayerActivity,
 * where it reads the URI the VideoView got. The others check that a long list with untagged videos
 * still shows a given title and that an empty list ends the spinner. Each test body runs inside
 * use, so the AppStart is closed even when an assertion fails.
 */
package com.aldatra.android.app.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.activity.MediaPlayerActivity
import com.aldatra.android.app.activity.VideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Technique videos: the server's list shows, and a tap plays the video's url. */
@RunWith(RobolectricTestRunner::class)
class VideoListScreenTest {

    /**
     * Polls for up to 20 s, idling the main looper and sleeping 10 ms between checks; the final
     * assertTrue fails the test on a timeout.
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
     * Depth-first search for the first view, in child order, that has the given type and passes
     * test; null when none does.
     */
    private fun <T : View> find(root: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(root) && test(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, test)?.let { return it }
        return null
    }

    @Test
    fun theServersVideosShowAndATapPlaysTheTappedOne() = AppStart("logged-in").use { app ->
        app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        app.server.answer("loadVideos_v4", mapOf("videos" to listOf(
            mapOf("videoUrl" to "https://video.example/flip.mp4", "title" to "Flip turns", "isPremium" to true, "tags" to listOf("turns")),
            mapOf("videoUrl" to "https://video.example/catch.mp4", "title" to "Early catch", "isPremium" to true, "tags" to listOf("freestyle")))))

        val list = Robolectric.buildActivity(VideoListActivity::class.java).setup().get()
        // Matches only shown TextViews whose text equals the title exactly.
        val title = { t: String -> find(list.window.decorView, TextView::class.java) { it.isShown && it.text.toString() == t } }
        waitFor { title("Flip turns") != null && title("Early catch") != null }
        // Taps the second entry, so the url check below can tell it apart from the first.
        title("Early catch")!!.performClick()

        val intent = shadowOf(list).nextStartedActivity
        assertEquals(MediaPlayerActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get()
        val video = find(player.window.decorView, VideoView::class.java) { true }!!
        assertEquals("https://video.example/catch.mp4", shadowOf(video).videoURIString)
    }

    @Test
    fun aLongListWithUntaggedVideosShowsItsTaggedOnes() = AppStart("logged-in").use { app ->
        app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        // 33 videos, enough for the sort to check its order; the empty ones have no tags.
        val tags = "c,,b,,b,b,c,,,b,,b,b,,b,c,,c,a,a,a,c,a,,a,,,c,,,c,,".split(",")
        // Each index i gives the url and the title V$i; an empty tag becomes null through ifEmpty
        // and listOfNotNull drops it, which leaves an empty tags list.
        app.server.answer("loadVideos_v4", mapOf("videos" to tags.mapIndexed { i, tag ->
            mapOf("videoUrl" to "https://video.example/$i.mp4", "title" to "V$i", "tags" to listOfNotNull(tag.ifEmpty { null })) }))

        val list = Robolectric.buildActivity(VideoListActivity::class.java).setup().get()
        // The list must load all 33 entries far enough to show V18.
        waitFor { find(list.window.decorView, TextView::class.java) { it.isShown && it.text.toString() == "V18" } != null }
    }

    @Test
    fun anEmptyListEndsTheSpinner() = AppStart("logged-in").use { app ->
        app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "planId" to "eliteCoach"))
        app.server.answer("loadVideos_v4", mapOf("videos" to emptyList<Any>()))

        val list = Robolectric.buildActivity(VideoListActivity::class.java).setup().get()
        // The !! fails if the screen has no ProgressBar; the spinner must end GONE even when no
        // videos come back.
        waitFor { find(list.window.decorView, ProgressBar::class.java) { true }!!.visibility == View.GONE }
    }
}
