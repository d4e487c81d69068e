/*
 * Tests the pool-course presenter against a fake presentation that records each call as a string,
 * so each test asserts the whole sequence of calls in order. The presenter is driven through the
 * steps a view would take: onCreateView, the user's choices, onOkClick and onDestroyView. A second
 * class opens the real PoolCourseDialog and reads what its callback receives.
 */
package com.aldatra.android.app.presenter

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.aldatra.android.app.R
import com.aldatra.android.app.fragment.dialog.PoolCourseDialog
import com.aldatra.android.app.presentation.PoolCoursePresentation
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PoolCoursePresenterTest {

  /**
   * A fresh list for each test, because JUnit makes a new test object for each method.
   */
  private val shown = mutableListOf<String>()
  private val screen = object : PoolCoursePresentation {
    override fun showPoolCourse(poolCourse: PoolCourse) { shown += "course $poolCourse" }
    override fun showCustomLength(length: Double, poolUnit: PoolUnit) { shown += "length $length $poolUnit" }
    override fun showCustomSeekBar(show: Boolean) { shown += "seekbar $show" }
    override fun onOkClick(poolCourse: PoolCourse) { shown += "ok $poolCourse" }
    override fun onOkClick(length: Double, unit: PoolUnit) { shown += "ok $length $unit" }
    override fun showLengthError() { shown += "length error" }
  }

  @Test
  fun customLengthMustBeTenToHundredAndDefaultsToYards() {
    val presenter = PoolCoursePresenter(PoolCourse.SCM, 0.0, PoolUnit.NONE)
    presenter.onCreateView(screen)
    presenter.onCustomSelected()
    // 120.0 is above the allowed 100 and yields only "length error"; 33.3 is in range and yields
    // no call until ok.
    presenter.onPoolLengthChanged(120.0)
    presenter.onPoolLengthChanged(33.3)
    presenter.onOkClick()
    // The NONE unit shows as YARDS once custom is picked, and an ok with a custom length leaves
    // poolCourse null.
    assertEquals(listOf("course SCM", "seekbar true", "length 0.0 YARDS", "length error", "ok 33.3 YARDS"), shown)
    assertEquals(null, presenter.poolCourse)
  }

  @Test
  fun presetWinsAfterCustomAndNothingReachesADestroyedView() {
    val presenter = PoolCoursePresenter(null, 40.0, PoolUnit.METERS)
    presenter.onCreateView(screen)
    presenter.onPoolCourseChanged(PoolCourse.LCM)
    presenter.onOkClick()
    presenter.onDestroyView()
    // This ok comes after onDestroyView and must record nothing, so the list ends at "ok LCM".
    presenter.onOkClick()
    assertEquals(listOf("seekbar true", "length 40.0 METERS", "seekbar false", "ok LCM"), shown)
  }
}

/** The dialog the settings screen opens for the pool course. */
@RunWith(RobolectricTestRunner::class)
class PoolCourseDialogTest {

  @Test
  fun customPickedAgainKeepsTheUnitItShows() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    var picked = ""
    PoolCourseDialog(activity, { course, length, unit -> picked = "$course $length $unit" }, PoolCourse.SCM, 0.0, PoolUnit.NONE).show()
    val dialog = ShadowDialog.getLatestDialog()
    for (id in listOf(R.id.rbCustom, R.id.rbSCM, R.id.rbCustom)) {
      dialog.findViewById<RadioGroup>(R.id.rgPoolCourse).check(id)
      // Idling the main looper lets the work each check posts run before the next check.
      shadowOf(getMainLooper()).idle()
    }
    dialog.findViewById<EditText>(R.id.etPoolLength).setText("25")
    ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, activity.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
    // After custom, preset and custom again, the callback gets a null course, the typed 25 as a
    // Double and the unit YARDS.
    assertEquals("null 25.0 YARDS", picked)
  }
}
