/*
 * Checks that page views and taps from tracked screens are queued and then sent to the server in
 * one logEvents call of fifty events. The server is started for the test and stopped in finally,
 * so a failed assertion still stops it. PresenterFactory is initialized against it, then an
 * activity and a fragment page are opened and the fragment's view is touched. Pausing and resuming
 * the activity adds page views until the fiftieth event sends the queue.
 */
package com.aldatra.android.app.activity

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.stub.server.ParseStandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackedScreensTest {

  /**
   * This subclass is empty, and its page name is the class name, as the HomeScreen entries show.
   */
  class HomeScreen : TrackedActivity()

  class PlanScreen : TrackedFragment() {
    /**
     * The fragment's whole view is a TrackedButton, so a touch on requireView() is a touch on the
     * tracked control.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = TrackedButton(requireContext())
  }

  @Test
  fun pageViewsAndTapAreSentInOneBatchOfFifty() {
    val server = ParseStandInServer().start()
    try {
      PresenterFactory.initialize(RuntimeEnvironment.getApplication(), 3)
      // Idling the main looper lets work posted during initialization run before any screen opens.
      shadowOf(Looper.getMainLooper()).idle()
      val home = Robolectric.buildActivity(HomeScreen::class.java).setup()
      val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
      val plan = PlanScreen()
      host.supportFragmentManager.beginTransaction().add(android.R.id.content, plan).commitNow()
      val now = SystemClock.uptimeMillis()
      // Only an ACTION_UP is delivered, and that alone produces the tap event, which is third in
      // the batch.
      plan.requireView().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
      // under the batch size of 50 the events stay queued; the 50th sends them all
      repeat(46) { home.pause().resume() }
      assertTrue(server.calls("logEvents").isEmpty())
      home.pause().resume()
      val deadline = System.currentTimeMillis() + 10_000
      // The batch can arrive after resume returns, so the server is polled every 50 ms for up to
      // ten seconds.
      while (server.calls("logEvents").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

      @Suppress("UNCHECKED_CAST")
      val events = server.calls("logEvents").single()["events"] as List<Map<String, Any?>>
      assertEquals(50, events.size)
      assertEquals(listOf("HomeScreen", "PlanScreen", null, "HomeScreen"), events.take(4).map { it["pageName"] })
      assertEquals(listOf("TrackedButton", "Control"), listOf(events[2]["controlName"], events[2]["controlType"]))
      // The tap's referrer joins the page name with the id of the PlanScreen view event at index
      // 1.
      assertEquals("PlanScreen:${events[1]["id"]}", events[2]["referrerPage"])
    } finally {
      server.stop()
    }
  }
}
