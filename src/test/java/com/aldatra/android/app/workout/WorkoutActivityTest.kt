package com.aldatra.android.app.workout

import android.content.Intent
import android.widget.EditText
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WorkoutActivityTest {

  @Test
  fun serverWorkoutShowsItsSetsAndIsSavedToTheLibrary() {
    AppStart("logged-in").use { app ->
      val server = app.server
      server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "pack" to "swim"))
      server.answer("addToUserSavedWorkouts_v4", emptyList<Any>())
      server.answer("loadWorkout_v4", mapOf("objectId" to "W1", "title" to "Sprint day", "poolLength" to 25,
        "setGroups" to listOf(mapOf("title" to "Main set", "sets" to listOf(mapOf("distance" to 100.0, "stroke" to 0, "interval" to 120))))))
      var workout: Workout? = null
      PresenterFactory.getWorkoutApi().loadWorkout("W1", com.aldatra.data.entity.PoolCourse.values()[0], object : Receiver<Workout, Void> {
        override fun onSuccess(success: Workout) { workout = success }
        override fun onError(error: Void?) {}
      })
      app.waitUntil("workout loaded") { workout != null }

      val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutActivity::class.java).putExtra(WorkoutActivity.WORKOUT, workout)
      app.start(intent)
      val activity = app.activity
      app.waitUntil("user data fetched") { server.calls("getSubscriptionStatus_v4").isNotEmpty() }
      app.waitUntil("sets shown") { "Main set" in app.visibleTexts() }

      shadowOf(activity).clickMenuItem(R.id.action_save_to_my_library)
      val dialog = ShadowAlertDialog.getLatestAlertDialog()
      dialog.findViewById<EditText>(R.id.et_workOut_title)!!.setText(" My sprints ")
      dialog.findViewById<android.view.View>(R.id.tv_ok)!!.performClick()
      app.waitUntil("saved") { server.calls("addToUserSavedWorkouts_v4").isNotEmpty() }
      @Suppress("UNCHECKED_CAST")
      val saved = server.calls("addToUserSavedWorkouts_v4").single()["workout"] as Map<String, Any?>
      assertEquals("My sprints", saved["title"])

      // Garmin Connect's answer reaches the screen on the main thread: its toast shows.
      server.answer("createGarminConnectWorkout", mapOf("garminWorkoutId" to "G1"))
      shadowOf(activity).clickMenuItem(R.id.action_send_to_garmin_connect)
      val sent = RuntimeEnvironment.getApplication().getString(R.string.send_to_garmin_connect_success)
      app.waitUntil("Garmin Connect toast") { ShadowToast.getTextOfLatestToast() == sent }
    }
  }
}
