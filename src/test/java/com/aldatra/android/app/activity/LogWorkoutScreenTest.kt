/*
 * Runs three logging flows through AppStart on the logged-in seed. The first quick-logs a swim
 * from the Workouts tab. The second opens and deletes the user's own feed workout. The third logs
 * a saved workout, then edits the log through the log screen. Server answers are stored before the
 * tap that needs them. Two tests first tap with no answer stored, check the error toast, then
 * store an answer and tap again. Requests are read back from the server's recorded calls, and each
 * started screen's intent extras show where the flow leads.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.Receiver
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.SavedWorkout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Logging a swim and reviewing a logged one. */
@RunWith(RobolectricTestRunner::class)
class LogWorkoutScreenTest {
  private val context = RuntimeEnvironment.getApplication()

  /**
   * Unlike findViewsWithText, this matches the whole text exactly; it returns the first such view
   * depth first, or null.
   */
  private fun find(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text -> v
    v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
    else -> null
  }

  @Test
  fun quickLogShowsTheErrorThenLogsTheTypedSwimAndTheFeedShowsItsAchievement() {
    AppStart("logged-in").use { app ->
      // From the Workouts tab: the library's custom workout tile, then "Quick log".
      app.launch()
      // The tile's label appears only once the library has loaded, so the lookup below can assume
      // it is there.
      app.waitUntil("custom workout tile shown") { app.visibleTexts().contains(context.getString(R.string.custom_workout)) }
      var tile: View = find(app.activity.window.decorView, context.getString(R.string.custom_workout))!!
      // The label itself has no click listener; climbing to the nearest ancestor that has one
      // reaches the tile.
      while (!tile.hasOnClickListeners()) tile = tile.parent as View
      tile.performClick()
      app.activity.findViewById<View>(R.id.buttonQuickLog).performClick()
      app.settle()
      assertTrue(app.activity is QuickLogActivity)
      val distance = app.activity.findViewById<EditText>(R.id.etDistance)
      // Waits until the screen has filled in its default distance before typing over it.
      app.waitUntil("defaults shown") { distance.text.isNotEmpty() }
      distance.setText("1500")
      // An emptied or zero distance is not taken: the last one typed stays.
      distance.setText("0")
      app.activity.findViewById<EditText>(R.id.etMinutes).setText("30")
      // No answer stored yet: the server fails the log.
      app.activity.findViewById<View>(R.id.buttonLog).performClick()
      app.waitUntil("error shown") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_log_workout) }

      // Stored now, so the second tap gets an answer whose achievement the feed shows later.
      app.server.answer("logWorkout_v4", mapOf("achievements" to listOf(mapOf("id" to "a1", "name" to "First mile", "isUnlocked" to true))))
      app.activity.findViewById<View>(R.id.buttonLog).performClick()
      // The failed request is recorded too, so the second one makes the count 2 and last() is the
      // successful call.
      app.waitUntil("logged") { app.server.calls("logWorkout_v4").size == 2 }
      @Suppress("UNCHECKED_CAST")
      val workout = app.server.calls("logWorkout_v4").last()["workout"] as Map<String, Any?>
      // 1500, not 0: the zero typed after it was not taken.
      assertEquals(1500.0, (workout["totalDistance"] as Number).toDouble(), 0.0)
      // A minute of the 30 counts as rest.
      assertEquals(29 * 60, (workout["totalTime"] as Number).toInt())
      // peek waits without consuming the intent, so settle can still follow it to the main screen.
      app.waitUntil("feed opened") { shadowOf(app.activity).peekNextStartedActivity() != null }
      app.settle()
      assertTrue(app.activity is MainTabbedActivity)
      assertTrue(app.visibleTexts().toString(), "First mile" in app.visibleTexts())
    }
  }

  @Test
  fun ownFeedWorkoutOpensWithItsSplitsAndIsDeleted() {
    AppStart("logged-in").use { app ->
      app.server.answer("getChallenges", emptyList<Any>())
      // An inactive subscription makes this user a free user, which the lock check below relies
      // on.
      app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "inactive"))
      // One own workout of 3 × 100 = 300 with a pool length of 25, recorded swim times of 90, 0
      // and 95 seconds, two route points and one lap sample.
      app.server.answer("getFeed", listOf(mapOf("completedWorkout" to mapOf("objectId" to "CW1", "calories" to 200,
        "dateCompleted" to Date(), "totalTime" to 1800, "totalDistance" to 300, "title" to "Morning swim",
        "workout" to mapOf("objectId" to "W1", "title" to "Morning swim", "totalDistance" to 300, "totalTime" to 1800, "poolCourse" to 1, "poolLength" to 25,
          "setGroups" to listOf(mapOf("title" to "Main", "reps" to 1, "sets" to listOf(
            mapOf("distance" to 100, "reps" to 3, "zone" to 4, "recordedSwimTimes" to listOf(90, 0, 95)))))),
        "locationSamples" to listOf(mapOf("date" to 1, "latitude" to 47.6, "longitude" to -122.3), mapOf("date" to 2, "latitude" to 47.7, "longitude" to -122.3)),
        "lapSamplesData" to listOf(mapOf("startDate" to 0, "endDate" to 30, "lapLength" to 25, "strokeCount" to 18, "strokeType" to 0, "lapDistanceUnit" to 0, "totalSwimTime" to 30)),
        "user" to mapOf("id" to "U1", "firstName" to "Ann", "lastName" to "Lee"),
        "socialObject" to mapOf("id" to "CW1", "numLikes" to 0, "numComments" to 0, "likedByUser" to false)))))
      // Started with the FEED tab extra, so the main screen opens straight on the feed.
      app.start(Intent(context, MainTabbedActivity::class.java).putExtra("tab", MainTabbedActivity.NavSelection.FEED))
      val feed = app.activity.findViewById<RecyclerView>(R.id.rvFeed)
      app.waitUntil("feed shown") { feed.childCount > 0 && "Morning swim" in app.visibleTexts() }
      (0 until feed.childCount).map { feed.getChildAt(it) }.first { it.findViewById<View>(R.id.ivLike) != null }.performClick()
      app.settle()
      assertTrue(app.activity is CompletedWorkoutActivity)
      // Splits come from the recorded times: 90 s shows as 1:30, 0 as --, and 95 s as 1:35.
      app.waitUntil("splits shown") { app.activity.findViewById<TextView>(R.id.tvSplits)?.text == "1:30,  --,  1:35" }
      // 300 m is the workout total, 25 m the pool length, 30 min the 1800 s total time, and
      // (Repeat 1X) the group's reps of 1.
      assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(listOf("300 m", "25 m", "30 " + context.getString(R.string.min), "(Repeat 1X)")))
      // The set's effort level: tapping it explains the level.
      app.activity.findViewById<View>(R.id.rlZone).performClick()
      app.waitUntil("effort explained") { context.getString(R.string.zone_description_threshold) in app.visibleTexts() }
      // The route's map page, then the lap pages (strokes, pace, swolf).
      val pages = app.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
      assertEquals(4, pages.adapter!!.count)
      assertTrue(pages.getChildAt(0) is com.aldatra.android.app.view.MSPMapContainer)
      // The lap pages are locked for a free user: the lock opens the upsell.
      val lock = pages.getChildAt(1).findViewById<View>(R.id.rlPremiumChart)
      assertTrue(lock.isShown)
      lock.performClick()
      // The started screen must be the class that UpsellProvider.provideUpsell returns, so the
      // check follows that choice.
      assertEquals(com.aldatra.android.app.UpsellProvider.provideUpsell().name, shadowOf(app.activity).nextStartedActivity.component!!.className)

      // A refused delete shows the code's message; the next one goes through.
      shadowOf(app.activity).clickMenuItem(R.id.action_delete)
      app.waitUntil("delete refused") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error) }
      app.server.answer("deleteLoggedWorkout_v3", emptyMap<String, Any>())
      shadowOf(app.activity).clickMenuItem(R.id.action_delete)
      // Both requests are recorded, so the count is 2 and last() is the accepted one.
      app.waitUntil("deleted") { app.server.calls("deleteLoggedWorkout_v3").size == 2 }
      assertEquals("CW1", app.server.calls("deleteLoggedWorkout_v3").last()["completedWorkoutId"])
      app.waitUntil("main opened") { shadowOf(app.activity).peekNextStartedActivity() != null }
      // After the delete, the app opens the main screen on its profile tab.
      assertEquals(MainTabbedActivity.NavSelection.PROFILE,
        shadowOf(app.activity).nextStartedActivity.getSerializableExtra("tab"))
    }
  }

  @Test
  fun theLogScreenLogsASavedWorkoutAndSavesAnEditedLog() {
    AppStart("logged-in").use { app ->
      app.server.answer("logWorkout_v4", emptyMap<String, Any>())
      app.server.answer("updateCompletedWorkout", emptyMap<String, Any>())
      var saved: List<SavedWorkout>? = null
      // Loads the seed's saved workouts through the app's own API; onError leaves saved null, so
      // the wait below times out and fails.
      PresenterFactory.getWorkoutApi().loadSavedWorkouts(object : Receiver<List<SavedWorkout>, Void> {
        override fun onSuccess(success: List<SavedWorkout>) { saved = success }
        override fun onError(error: Void?) {}
      })
      app.waitUntil("seeded workout loaded") { saved != null }
      val workout = saved!!.first { it.workout.title == "Sprint Ladder" }.workout
      // The workout extra opens the log screen for a new log of this saved workout.
      app.start(Intent(context, LogWorkoutActivity::class.java).putExtra("workout", workout))
      app.waitUntil("workout shown") { "Sprint Ladder" in app.visibleTexts() }
      assertEquals("1000", app.activity.findViewById<TextView>(R.id.tvDistance).text.toString())
      app.activity.findViewById<View>(R.id.buttonBottom).performClick()
      app.waitUntil("logged") { app.server.calls("logWorkout_v4").isNotEmpty() }
      val logged = app.server.calls("logWorkout_v4").single()
      // userSavedWorkoutId "w1" ties the log to the saved workout from the seed.
      assertEquals(listOf("Sprint Ladder", "w1"), listOf(logged["title"], logged["userSavedWorkoutId"]))
      app.waitUntil("feed opened") { shadowOf(app.activity).peekNextStartedActivity() != null }
      assertEquals(MainTabbedActivity.NavSelection.FEED, shadowOf(app.activity).nextStartedActivity.getSerializableExtra("tab"))

      // Editing a logged workout (the feed's edit option): the changed comment is saved to it.
      val log = CompletedWorkout().apply { objectId = "CW1"; title = "Sprint Ladder"; dateCompleted = Date(); this.workout = workout }
      app.start(Intent(context, LogWorkoutActivity::class.java).putExtra("completedWorkout", log))
      app.activity.findViewById<View>(R.id.ivEditComments).performClick()
      app.activity.findViewById<EditText>(R.id.etWorkoutComments).setText("Felt strong")
      app.activity.findViewById<View>(R.id.buttonSaveComments).performClick()
      app.activity.findViewById<View>(R.id.buttonBottom).performClick()
      app.waitUntil("updated") { app.server.calls("updateCompletedWorkout").isNotEmpty() }
      val update = app.server.calls("updateCompletedWorkout").single()
      assertEquals("CW1", update["id"])
      // The update names the log by id and carries the changed comments inside completedWorkout.
      assertEquals("Felt strong", (update["completedWorkout"] as Map<*, *>)["comments"])
    }
  }
}
