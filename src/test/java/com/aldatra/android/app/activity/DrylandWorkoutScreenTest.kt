/*
 * Drives two strength-workout flows through AppStart against stored server answers. The first
 * opens a saved workout, then edits, saves, does and rates it; the second builds a new workout
 * from the Workouts tab. Screens are reached by taps and followed with follow, which checks each
 * screen's class. Requests are read back from the server's recorded calls, and sets flattens each
 * payload so the tests compare per-set values in order.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrylandWorkoutScreenTest {

  /**
   * True only while the most recent dialog is showing; false when no dialog has been opened.
   */
  private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

  /**
   * Flattens workout.setGroups[*].sets into one list in group order, so groups [[a, b], [c]] give
   * [a, b, c]; a missing key makes the casts throw.
   */
  @Suppress("UNCHECKED_CAST")
  private fun sets(call: Map<String, Any?>) =
    ((call["workout"] as Map<String, Any?>)["setGroups"] as List<Map<String, Any?>>).flatMap { it["sets"] as List<Map<String, Any?>> }

  @Test
  fun savedStrengthWorkoutIsEditedSavedDoneAndLogged() {
    AppStart("logged-in").use { app ->
      app.server.answer("updateWorkout_v4", "w2")
      app.server.answer("logWorkout_v4", mapOf("achievements" to emptyList<Any>()))
      app.start(Intent(RuntimeEnvironment.getApplication(), SavedWorkoutsActivity::class.java))
      app.waitUntil("saved list") { "Core Circuit" in app.visibleTexts() }
      app.tap("Core Circuit")
      app.follow(DrylandWorkoutActivity::class.java)

      // Edit: the first exercise gets 2 reps, and saving sends the workout to the server.
      shadowOf(app.activity).clickMenuItem(R.id.action_edit)
      app.follow(WorkoutEditActivity::class.java)
      val list = app.activity.findViewById<RecyclerView>(R.id.recycler_view)
      // The first recycler child that holds tvDrylandInfo is taken as the first exercise's row.
      val setRow = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<View>(R.id.tvDrylandInfo) != null }
      // The exercises load in the background; until they are in, a tap on edit opens nothing.
      app.waitUntil("set dialog") { dialogShown() || run { setRow.findViewById<View>(R.id.ivEdit).performClick(); false } }
      // eivReps is a compound view; its inner etValue is the field that takes the typed count.
      val dialog = ShadowDialog.getLatestDialog()
      dialog.findViewById<View>(R.id.eivReps).findViewById<EditText>(R.id.etValue).setText("2")
      dialog.findViewById<View>(R.id.buttonSave).performClick()
      app.activity.findViewById<View>(R.id.buttonBottom).performClick()
      app.waitUntil("saved") { app.server.calls("updateWorkout_v4").isNotEmpty() }
      // Expects [2, 1]: the edited first set, then a second set left at 1.
      assertEquals(listOf(2, 1), sets(app.server.calls("updateWorkout_v4").single()).map { (it["reps"] as Number).toInt() })

      // Do it: every rep of every exercise, then the log and "you rock".
      app.follow(DrylandWorkoutActivity::class.java)
      app.activity.findViewById<View>(R.id.rlStartWorkout).performClick()
      app.follow(StrengthWorkoutActiveActivity::class.java)
      val active = app.activity
      var steps = 0
      // steps++ < 8 compares before incrementing, so next-set is tapped at most 8 times; the loop
      // also stops as soon as the log request is recorded.
      while (app.server.calls("logWorkout_v4").isEmpty() && steps++ < 8) {
        active.findViewById<View>(R.id.ivNextSet).performClick()
        shadowOf(getMainLooper()).idle()
      }
      app.waitUntil("logged") { app.server.calls("logWorkout_v4").isNotEmpty() }
      // Sets arrive in exercise order, with exerciseType 1 then 2.
      assertEquals(listOf(1, 2), sets(app.server.calls("logWorkout_v4").single()).map { (it["exerciseType"] as Number).toInt() })
      app.follow(YouRockActivity::class.java)
      assertTrue(app.visibleTexts().contains(app.activity.getString(R.string.you_rock_title)))

      app.activity.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
      app.activity.findViewById<EditText>(R.id.tiImprove).setText("Longer planks")
      // Done sends the rating and the text; starRating arrives as a Number, so it is converted
      // before it is compared with 4.
      app.activity.findViewById<View>(R.id.rlDone).performClick()
      app.waitUntil("feedback") { app.server.calls("setCompletedWorkoutFeedback").isNotEmpty() }
      assertEquals(4, (app.server.calls("setCompletedWorkoutFeedback").single()["starRating"] as Number).toInt())
    }
  }

  @Test
  fun strengthWorkoutCreatedFromTheWorkoutsTabIsSavedWithItsStrengthSet() {
    AppStart("logged-in").use { app ->
      app.server.answer("updateWorkout_v4", "w3")
      app.start(Intent(RuntimeEnvironment.getApplication(), MainTabbedActivity::class.java))
      app.activity.findViewById<View>(R.id.buttonCreateDrylandWorkout).performClick()
      app.follow(WorkoutEditActivity::class.java)
      app.tap(app.activity.getString(R.string.add_set_group))
      ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
      shadowOf(getMainLooper()).idle()
      // The add-set row may not be tappable until the set group appears, so each failed check taps
      // it again until a dialog shows.
      app.waitUntil("strength set dialog") { dialogShown() || run { app.tap(app.activity.getString(R.string.add_set)); false } }
      ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
      app.activity.findViewById<View>(R.id.buttonBottom).performClick()
      app.waitUntil("saved") { app.server.calls("updateWorkout_v4").isNotEmpty() }
      val set = sets(app.server.calls("updateWorkout_v4").single()).single()
      // The only set is saved with the dialog's untouched values, and the test expects setType,
      // exerciseType and reps all to be 1.
      assertEquals(listOf(1, 1, 1), listOf(set["setType"], set["exerciseType"], set["reps"]).map { (it as Number).toInt() })
    }
  }
}
