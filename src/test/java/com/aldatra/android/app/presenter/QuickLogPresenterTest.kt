/*
 * Logs a quick workout through the presenter against a local server, then checks both the workout
 * sent and what the next quick log shows. The analytics service is bound in process before the Api
 * is built. The fake screen records time, distance, feed and error events as strings, and waitFor
 * polls for them. The server is stopped in finally whether or not the test passes.
 */
package com.aldatra.android.app.presenter

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.aldatra.android.app.presentation.QuickLogPresentation
import com.aldatra.data.Api
import com.aldatra.data.entity.Achievement
import com.aldatra.data.entity.PoolUnit
import com.aldatra.stub.server.ParseStandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickLogPresenterTest {

  private val events = mutableListOf<String>()
  private val screen = object : QuickLogPresentation {
    override fun showProgress(show: Boolean) {}
    override fun showTime(time: Int) { events += "time $time" }
    override fun showDistance(distance: Int) { events += "distance $distance" }
    override fun showPoolUnit(poolUnit: PoolUnit) {}
    override fun showDate(date: Date) {}
    override fun navigateToFeed(achievements: List<Achievement>) { events += "feed" }
    override fun showError() { events += "error" }
  }

  /**
   * Polls the recorded events, idling the main looper every 10 ms for up to 20 seconds, and fails
   * with the events seen so far.
   */
  private fun waitFor(event: String) {
    val end = System.currentTimeMillis() + 20_000
    while (event !in events && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    assert(event in events) { "no $event in $events" }
  }

  @Test
  fun quickLogSendsOneSetWorkoutAndTheNextQuickLogStartsFromIt() {
    val server = ParseStandInServer().start()
    try {
      val app = RuntimeEnvironment.getApplication()
      @Suppress("UNCHECKED_CAST")
      val analytics = Class.forName("com.aldatra.data.api.BatchAnalyticsService") as Class<Service>
      shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, analytics),
        Robolectric.buildService(analytics).create().get().onBind(Intent(app, analytics)))
      val api = Api(app, Api.DeviceType.MOBILE, false)
      server.answer("logWorkout_v4", mapOf("achievements" to emptyList<Any>()))

      val presenter = QuickLogPresenter(api)
      presenter.onCreateView(screen)
      // Nothing stored yet: 1000 in 30 minutes.
      waitFor("time 1800")
      presenter.onDistanceChanged(1500)
      presenter.onMinutesChanged(25)
      presenter.onLogWorkoutClick()
      waitFor("feed")

      @Suppress("UNCHECKED_CAST")
      val workout = server.calls("logWorkout_v4").single()["workout"] as Map<String, Any?>
      assertEquals(1500.0, (workout["totalDistance"] as Number).toDouble(), 0.0)
      // A minute of the time counts as rest.
      assertEquals(25 * 60 - 60, (workout["totalTime"] as Number).toInt())

      events.clear()
      // A fresh presenter on the same Api starts from the last log: distance 1500 and time 1500.
      // That time is 25 × 60 seconds, the minutes entered, not the 1440 sent.
      QuickLogPresenter(api).onCreateView(screen)
      waitFor("distance 1500")
      assert("time 1500" in events) { "$events" }
    } finally {
      server.stop()
    }
  }
}
