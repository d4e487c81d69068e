/*
 * Lets the user pick swim days during onboarding. Taps on the SwimDaysView toggle day numbers in
 * selectedDay, and the next button hands that list to SwimDaysPresenter. The presenter calls back
 * through the SwimDaysPresentation methods to preselect saved days, show a spinner, open the
 * upsell screen or close the activity. initializeView has to run before any click because it sets
 * the lateinit presenter and attaches the listeners.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.databinding.ActivitySwimDaysBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.SwimDaysPresentation
import com.aldatra.android.app.presenter.SwimDaysPresenter
import com.aldatra.android.app.view.SwimDaysView
import com.aldatra.data.entity.SwimDays

class SwimDaysActivity :
  MVPBindingActivity<SwimDaysPresentation, ActivitySwimDaysBinding>(),
  SwimDaysPresentation,
  View.OnClickListener,
  SwimDaysView.SwimDaysCallback {

  /**
   * Holds day numbers 1 to 7 in the order they were switched on. It never holds a duplicate
   * because onDaysClick adds a day only when it is absent.
   */
  private val selectedDay = mutableListOf<Int>()
  private lateinit var presenter: SwimDaysPresenter

  override fun provideViewResource() = R.layout.activity_swim_days

  override fun initializeView() {
    // The presenter is created and attached through onCreateView before the listeners are wired,
    // so no click can reach an uninitialised lateinit presenter.
    presenter = PresenterFactory.createSwimDaysPresenter(false)
    presenter.onCreateView(this)

    binding?.swimDays?.addListener(this)
    binding?.toolbar?.setTitle(getString(R.string.select_swim_days))
    binding?.cvNextButton?.setOnClickListener(this)
    binding?.toolbar?.binding?.ivBackButton?.setOnClickListener(this)
  }

  override fun providePresentation() = this

  override fun onClick(view: View?) {
    when (view?.id) {
      // Passes the activity's own mutable list, so the presenter sees whatever toggles have been
      // made up to this tap.
      binding?.cvNextButton?.id -> presenter.onApplySwimDaysChanges(selectedDay)
      binding?.toolbar?.binding?.ivBackButton?.id -> onBackPressed()
    }
  }

  override fun onNextPressed() {
    Intent(this, UpsellProvider.provideUpsell()).apply {
      putExtra("source", "SetupActivity")
    }.also(::startActivity)
  }

  override fun onDismiss() {
    finish()
  }

  override fun showProgress(visibility: Boolean) {
    binding?.cpv?.visibility = if (visibility) View.VISIBLE else View.GONE
  }

  /**
   * A second tap on the same day undoes the first. Tapping 3 and then 3 again leaves the list
   * unchanged, while tapping 5 and then 2 gives [5, 2].
   */
  override fun onDaysClick(day: Int) {
    if (selectedDay.contains(day)) {
      selectedDay.remove(day)
    } else {
      selectedDay.add(day)
    }
  }

  override fun onGettingSwimDays(data: SwimDays) {
    setData(data)
  }

  override fun setSwimDays(data: SwimDays) {
    setData(data)
  }

  // Day indices used by SwimDaysView: 1 = Monday ... 7 = Sunday
  private fun setData(data: SwimDays) {
    // Only non-null fields select a day. A null field leaves that day as it is, and nothing here
    // deselects a day.
    data.monday?.also {
      binding?.swimDays?.selectDay(1)
    }
    data.tuesday?.also {
      binding?.swimDays?.selectDay(2)
    }
    data.wednesday?.also {
      binding?.swimDays?.selectDay(3)
    }
    data.thursday?.also {
      binding?.swimDays?.selectDay(4)
    }
    data.friday?.also {
      binding?.swimDays?.selectDay(5)
    }
    data.saturday?.also {
      binding?.swimDays?.selectDay(6)
    }
    data.sunday?.also {
      binding?.swimDays?.selectDay(7)
    }
  }
}
