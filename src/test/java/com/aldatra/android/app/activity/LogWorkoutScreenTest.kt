package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.EditText
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogWorkoutScreenTest {

  private fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
    assertTrue(what, done())
  }

  @Test
  fun quickLogTypedOnScreenIsLoggedAtTheServer() {
    AppStart("logged-in").use { app ->
      app.server.answer("logWorkout_v4", mapOf("achievements" to emptyList<Any>()))
      app.start(Intent(RuntimeEnvironment.getApplication(), QuickLogActivity::class.java))
      val activity = app.activity
      val distance = activity.findViewById<EditText>(R.id.etDistance)
      waitUntil("defaults shown") { distance.text.isNotEmpty() }
      distance.setText("1500")
      activity.findViewById<EditText>(R.id.etMinutes).setText("25")
      activity.findViewById<android.view.View>(R.id.buttonLog).performClick()
      waitUntil("logged") { app.server.calls("logWorkout_v4").isNotEmpty() }
      @Suppress("UNCHECKED_CAST")
      val workout = app.server.calls("logWorkout_v4").single()["workout"] as Map<String, Any?>
      assertEquals(1500.0, (workout["totalDistance"] as Number).toDouble(), 0.0)
    }
  }
}
