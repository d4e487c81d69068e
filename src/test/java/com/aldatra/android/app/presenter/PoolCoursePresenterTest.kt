/*
 * Tests the pool-course presenter against a fake screen that records each call as a string, in
 * order. A single list assertion therefore checks both which callbacks fired and their sequence.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.PoolCoursePresentation
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class PoolCoursePresenterTest {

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
    // 120 is rejected with a length error. 33.3 is accepted without any event and only surfaces
    // through onOkClick. The NONE unit is shown as YARDS from the start.
    presenter.onPoolLengthChanged(120.0)
    presenter.onPoolLengthChanged(33.3)
    presenter.onOkClick()
    assertEquals(listOf("course SCM", "seekbar true", "length 0.0 YARDS", "length error", "ok 33.3 YARDS"), shown)
    assertEquals(null, presenter.poolCourse)
  }

  @Test
  fun presetWinsAfterCustomAndNothingReachesADestroyedView() {
    // With no preset course, creating the view opens the custom seek bar with 40.0 METERS.
    // Choosing LCM closes it, and after onDestroyView the second onOkClick adds nothing.
    val presenter = PoolCoursePresenter(null, 40.0, PoolUnit.METERS)
    presenter.onCreateView(screen)
    presenter.onPoolCourseChanged(PoolCourse.LCM)
    presenter.onOkClick()
    presenter.onDestroyView()
    presenter.onOkClick()
    assertEquals(listOf("seekbar true", "length 40.0 METERS", "seekbar false", "ok LCM"), shown)
  }
}
