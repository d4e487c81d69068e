/*
 * Exercises WorkoutActivity and the screens it starts, through AppStart's app.start, app.activity
 * and labelled waits. One test loads a server workout, saves it under a trimmed title and sends it
 * to Garmin Connect. Another builds a swim workout from the tabs with two sets, a picked variation
 * and equipment, a 50 m pool and a slider scale, then checks the saved totals. The last checks the
 * unit a new pool is posted with. Helpers find views by text, send real touches, and hand results
 * from started screens back to their caller through forResult.
 */
package com.aldatra.android.app.workout

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.EditWorkoutSetActivity
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.activity.WorkoutEquipmentActivity
import com.aldatra.android.app.activity.WorkoutVariationActivity
import com.aldatra.android.app.activity.settings.MyPoolWorkoutSettingsActivity
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WorkoutActivityTest {

  /**
   * The workout is read through PresenterFactory's API with the first PoolCourse value. The
   * resulting Workout is passed to the screen as the WORKOUT extra.
   */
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
      // the user data, which tells the screen the user may save, reaches it after its three loads
      app.settle()

      shadowOf(activity).clickMenuItem(R.id.action_save_to_my_library)
      val dialog = ShadowAlertDialog.getLatestAlertDialog()
      // The title is entered with spaces around it; the saved title must have them trimmed.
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
      // A toast equal to the success string shows that the Garmin Connect reply was handled.
      app.waitUntil("Garmin Connect toast") { ShadowToast.getTextOfLatestToast() == sent }
    }
  }

  private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

  /**
   * findViewsWithText collects views whose text contains the given string, ignoring case, and only
   * shown views are kept.
   */
  private fun withText(activity: Activity, text: String) =
    ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }

  /** Taps the shown view holding the text, or the clickable view around it. */
  private fun tap(activity: Activity, text: String) {
    // first() throws when no shown view holds the text.
    var v = withText(activity, text).first()
    // Climbs to the first ancestor with a click listener. If the root is reached without one, the
    // cast of a non-View parent throws.
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
  }

  /** A finger down and up on the middle of the view, through the window, as a user's touch arrives. */
  private fun press(activity: Activity, v: View) {
    // The view's top-left corner in window coordinates; adding half the width and height gives its
    // centre.
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
      // Dispatching through the decor view lets the window route the touch by hit-testing, as it
      // does for a real finger.
      activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
    shadowOf(getMainLooper()).idle()
  }

  /** The screen `from` started for a result opens, the user acts on it, and its result goes back to `from`. */
  private fun <T : Activity> forResult(from: Activity, screen: Class<T>, act: (T) -> Unit) {
    // Consumes the next intent started for a result and checks that it targets the expected
    // screen.
    val started = shadowOf(from).nextStartedActivityForResult
    assertEquals(screen.name, started.intent.component!!.className)
    val opened = Robolectric.buildActivity(screen, started.intent).setup().get()
    act(opened)
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)) // the pickers close 300 ms after a tap
    assertEquals(Activity.RESULT_OK, shadowOf(opened).resultCode)
    // receiveResult delivers the opened screen's code and data to from's onActivityResult, under
    // the original request.
    shadowOf(from).receiveResult(started.intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
  }

  /** The pool sheet the activity shows: a length, meters, done. */
  private fun choosePool(activity: Activity, length: String) {
    shadowOf(getMainLooper()).idle()
    // The idle before this lets a just-requested sheet be added; the sheet is the support
    // DialogFragment tagged PoolSelectBottomSheet.
    val sheet = ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag("PoolSelectBottomSheet") as DialogFragment).requireDialog()
    sheet.findViewById<EditText>(R.id.etPoolLength).setText(length)
    // Meters is picked explicitly, so the entered length is read in meters.
    sheet.findViewById<View>(R.id.rbMeters).performClick()
    sheet.findViewById<View>(R.id.btnDone).performClick()
    shadowOf(getMainLooper()).idle()
  }

  @Test
  fun aSwimWorkoutCreatedOnTheTabGetsSetsPickedOptionsA50mPoolAndIsScaledAndSaved() {
    AppStart("logged-in").use { app ->
      app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "active", "pack" to "swim"))
      app.server.answer("addToUserSavedWorkouts_v4", emptyList<Any>())
      app.start(Intent(RuntimeEnvironment.getApplication(), MainTabbedActivity::class.java))
      val custom = app.activity.getString(R.string.custom_workout)
      // getGlobalVisibleRect is true only for a view with some area on screen, so the custom tile
      // and a saved workout are both laid out.
      app.waitUntil("a saved workout on screen beside the tile") {
        listOf(custom, "Sprint Ladder").all { withText(app.activity, it).any { v -> v.getGlobalVisibleRect(Rect()) } }
      }
      tap(app.activity, custom)
      app.activity.findViewById<View>(R.id.buttonCreateSwimWorkout).performClick()
      app.start(shadowOf(app.activity).nextStartedActivity)
      val screen = app.activity
      assertEquals(WorkoutActivity::class.java, screen.javaClass)
      // With the user's data in, the pool chooser lists the user's pool (none saved: 25 yd).
      app.waitUntil("user's pools") { "25.0 yd" in app.visibleTexts() }

      fun addSet(reps: String, distance: String, minutes: String, seconds: String, options: (Activity) -> Unit = {}) {
        screen.findViewById<View>(R.id.ivMoreSet).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The add set item is delivered straight to the popup's click listener.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_add_set))
        forResult(screen, EditWorkoutSetActivity::class.java) { set ->
          set.findViewById<View>(R.id.eiv_reps).findViewById<EditText>(R.id.etValue).setText(reps)
          set.findViewById<View>(R.id.eiv_distance).findViewById<EditText>(R.id.etValue).setText(distance)
          set.findViewById<EditText>(R.id.etMinutes).setText(minutes)
          set.findViewById<EditText>(R.id.etSeconds).setText(seconds)
          options(set)
          set.findViewById<View>(R.id.tvDone).performClick()
        }
        shadowOf(getMainLooper()).idle()
      }
      addSet("4", "100", "1", "40") { set ->
        // Each picker lists its five items; the picked one shows on the set.
        set.findViewById<View>(R.id.tvVariationValue).performClick()
        forResult(set, WorkoutVariationActivity::class.java) {
          // childCount counts laid-out rows, and all five fit.
          assertEquals(5, it.findViewById<RecyclerView>(R.id.rvVariation).childCount)
          tap(it, it.getString(R.string.build))
        }
        tap(set, set.getString(R.string.equipment))
        forResult(set, WorkoutEquipmentActivity::class.java) {
          assertEquals(5, it.findViewById<RecyclerView>(R.id.rvEquipment).childCount)
          tap(it, it.getString(R.string.fins))
        }
        assertEquals(listOf("Build", "Fins"), listOf(text(set, R.id.tvVariationValue), text(set, R.id.tvEquipmentValue)))
      }
      addSet("1", "200", "3", "20")
      // 4 x 100 + 1 x 200 = 600 yd in the default 25 yd pool, and 600 s of set time shows as 10.
      assertEquals(listOf("600", "yd", "10"), listOf(text(screen, R.id.tvDistance), text(screen, R.id.tvDistanceLabel), text(screen, R.id.tvTime)))

      // The pool chooser's add button opens the sheet: 50 meters.
      press(screen, screen.findViewById(R.id.ivAddPoolLength))
      choosePool(screen, "50")
      assertTrue("50.0 m" in app.visibleTexts())
      // Choosing a meter pool switches the distance label to m.
      assertEquals("m", text(screen, R.id.tvDistanceLabel))

      // Scaling: the user drags the slider and lets go (a new workout's range is a single step, 100 m).
      press(screen, screen.findViewById(R.id.slider))
      assertEquals(listOf("200", "5"), listOf(text(screen, R.id.tvDistance), text(screen, R.id.tvTime)))

      shadowOf(screen).clickMenuItem(R.id.action_save_to_my_library)
      val dialog = ShadowAlertDialog.getLatestAlertDialog()
      dialog.findViewById<EditText>(R.id.et_workOut_title)!!.setText("Fins day")
      dialog.findViewById<View>(R.id.tv_ok)!!.performClick()
      app.waitUntil("saved") { app.server.calls("addToUserSavedWorkouts_v4").isNotEmpty() }
      @Suppress("UNCHECKED_CAST")
      val saved = app.server.calls("addToUserSavedWorkouts_v4").single()["workout"] as Map<String, Any?>
      @Suppress("UNCHECKED_CAST")
      val sets = (saved["setGroups"] as List<Map<String, Any?>>).single()["sets"] as List<Map<String, Any?>>
      // After scaling, each saved set covers distance x reps = 100.
      assertEquals(listOf(100, 100), sets.map { (it["distance"] as Number).toInt() * (it["reps"] as Number).toInt() })
      // Totals, course and length are compared as ints: distance 200, time 300, pool course 2 and
      // length 50.
      assertEquals(listOf(200, 300, 2, 50), listOf("totalDistance", "totalTime", "poolCourse", "poolLength").map { (saved[it] as Number).toInt() })
    }
  }

  @Test
  fun aPoolAddedInMyPoolsIsSentInTheUnitItsListReads() {
    AppStart("logged-in").use { app ->
      app.server.answer("updatePreferredPools", true)
      app.start(Intent(RuntimeEnvironment.getApplication(), MyPoolWorkoutSettingsActivity::class.java))
      // The add pool row opens the same bottom sheet the workout screen uses.
      tap(app.activity, app.activity.getString(R.string.add_pool))
      choosePool(app.activity, "50")
      app.waitUntil("sent") { app.server.calls("updatePreferredPools").isNotEmpty() }
      // The list reads unit 1 (PoolUnit.METERS) as meters.
      assertEquals(listOf(mapOf("length" to 50, "unit" to 1, "isDefault" to false)), app.server.calls("updatePreferredPools").single()["preferredPools"])
    }
  }
}
