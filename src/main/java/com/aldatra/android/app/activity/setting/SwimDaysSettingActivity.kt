/*
 * Lets the user choose which weekdays they swim and submit that choice. Taps on the SwimDaysView
 * arrive through onDaysClick and build up in selectedDay, the apply button hands that list to the
 * presenter, and the back button closes the screen. Swim days delivered through the presentation
 * callbacks are marked on the view by setData. The presenter can also show or hide the progress
 * view and close the screen through onNextPressed or onDismiss.
 */
package com.aldatra.android.app.activity.setting

import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivitySettingSwimDaysBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.SwimDaysPresentation
import com.aldatra.android.app.presenter.SwimDaysPresenter
import com.aldatra.android.app.view.SwimDaysView
import com.aldatra.data.entity.SwimDays

class SwimDaysSettingActivity :
    MVPBindingActivity<SwimDaysPresentation, ActivitySettingSwimDaysBinding>(),
    SwimDaysPresentation, View.OnClickListener, SwimDaysView.SwimDaysCallback {
    private lateinit var presenter: SwimDaysPresenter
    /**
     * Holds day numbers 1 to 7 (Monday to Sunday, as setData maps them). It changes only in
     * onDaysClick, so days marked by setData are not in it.
     */
    private val selectedDay = mutableListOf<Int>()

    override fun initializeView() {
        presenter = PresenterFactory.createSwimDaysPresenter(true)
        presenter.onCreateView(this)
        binding?.swimDays?.addListener(this)
        binding?.cvApplyButton?.setOnClickListener(this)
        binding?.ivBackButton?.setOnClickListener(this)
    }

    override fun providePresentation(): SwimDaysPresentation {
        return this
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Sends the days toggled on this screen, in the order they were first tapped.
            binding?.cvApplyButton?.id -> presenter.onApplySwimDaysChanges(selectedDay)
            binding?.ivBackButton?.id -> onBackPressed()
        }
    }

    override fun onNextPressed() {
        onBackPressed()
    }

    override fun onDismiss() {
        onBackPressed()
    }

    override fun showProgress(visibility: Boolean) {
        binding?.cpv?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun onDaysClick(day: Int) {
        // remove(day) removes the value, not an index: tapping day 3 twice adds 3 and then removes
        // it, so the list ends as it began.
        if (selectedDay.contains(day)) selectedDay.remove(day)
        else selectedDay.add(day)
    }

    override fun onGettingSwimDays(data: SwimDays) {
        setData(data)
    }

    override fun setSwimDays(data: SwimDays) {
        setData(data)
    }

    private fun setData(data: SwimDays) {
        // Each non-null field selects its day. A null field leaves the view unchanged, so this
        // never clears a day that is already selected.
        if (data.monday != null) binding?.swimDays?.selectDay(1)
        if (data.tuesday != null) binding?.swimDays?.selectDay(2)
        if (data.wednesday != null) binding?.swimDays?.selectDay(3)
        if (data.thursday != null) binding?.swimDays?.selectDay(4)
        if (data.friday != null) binding?.swimDays?.selectDay(5)
        if (data.saturday != null) binding?.swimDays?.selectDay(6)
        if (data.sunday != null) binding?.swimDays?.selectDay(7)
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_setting_swim_days
    }
}
