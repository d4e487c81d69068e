package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.set_group.SetGroupCloudTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrylandWorkoutScreenTest {

  private fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
    assertTrue(what, done())
  }

  @Test
  fun strengthWorkoutStartedFromDrylandIsLoggedWhenItsLastSetEnds() {
    AppStart("logged-in").use { app ->
      app.server.answer("logWorkout_v4", mapOf("achievements" to emptyList<Any>()))
      val workout = Workout().apply {
        title = "Core"
        setGroups = listOf(SetGroupCloudTransformer(0).transformFrom(mapOf("title" to "Circuit",
          "sets" to listOf(mapOf("setType" to 1, "interval" to 30, "notes" to "Plank")))))
      }
      app.start(Intent(RuntimeEnvironment.getApplication(), DrylandWorkoutActivity::class.java).putExtra("workout", workout as android.os.Parcelable))
      app.activity.findViewById<android.view.View>(R.id.rlStartWorkout).performClick()
      val strength = shadowOf(app.activity).nextStartedActivity
      assertEquals(StrengthWorkoutActiveActivity::class.java.name, strength.component!!.className)
      app.start(strength)
      val active = app.activity
      for (i in 0 until 3) {
        if (app.server.calls("logWorkout_v4").isNotEmpty()) break
        active.findViewById<android.view.View>(R.id.ivNextSet).performClick()
        shadowOf(getMainLooper()).idle()
      }
      waitUntil("logged") { app.server.calls("logWorkout_v4").isNotEmpty() }
    }
  }
}
