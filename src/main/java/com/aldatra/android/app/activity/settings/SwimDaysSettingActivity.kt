/*
 * Lets the user pick swim days and apply them through a presenter. Days arrive from the presenter
 * through onGettingSwimDays or setSwimDays and are marked in the SwimDaysView. Taps come back
 * through onDaysClick and toggle entries in selectedDay, which the apply button sends to the
 * presenter. The back button, onNextPressed and onDismiss all leave through onBackPressed.
 */
package com.aldatra.android.app.activity.settings

import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivitySettingSwimDaysBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.SwimDaysPresentation
import com.aldatra.android.app.presenter.SwimDaysPresenter
import com.aldatra.android.app.view.SwimDaysView
import com.aldatra.data.entity.SwimDays

class SwimDaysSettingActivity : MVPBindingActivity<SwimDaysPresentation,
    ActivitySettingSwimDaysBinding>(), SwimDaysPresentation, View.OnClickListener, SwimDaysView.SwimDaysCallback {

    private lateinit var presenter: SwimDaysPresenter
    /**
     * Day numbers from onDaysClick, in tap order and without duplicates.
     */
    private val selectedDay = ArrayList<Int>()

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
        // Buttons are told apart by view id; a null view or any other id does nothing.
        if (view?.id == binding?.cvApplyButton?.id) {
            presenter.onApplySwimDaysChanges(selectedDay)
        } else if (view?.id == binding?.ivBackButton?.id) {
            onBackPressed()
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
        if (selectedDay.contains(day))
            // Here remove takes the value, not an index, so taps on 2, 5, 2 leave the list as [5].
            selectedDay.remove(day)
        else
            selectedDay.add(day)
    }

    override fun onGettingSwimDays(data: SwimDays) {
        setData(data)
    }

    override fun setSwimDays(data: SwimDays) {
        setData(data)
    }

    /**
     * Each when is separate, so every non-null day is marked. For example, if Monday and Friday
     * are set, the view gets selectDay(1) and selectDay(5). Null days are left as the view already
     * shows them.
     */
    private fun setData(data: SwimDays) {
        when {
            data.monday != null -> binding?.swimDays?.selectDay(1)
        }
        when {
            data.tuesday != null -> binding?.swimDays?.selectDay(2)
        }
        when {
            data.wednesday != null -> binding?.swimDays?.selectDay(3)
        }
        when {
            data.thursday != null -> binding?.swimDays?.selectDay(4)
        }
        when {
            data.friday != null -> binding?.swimDays?.selectDay(5)
        }
        when {
            data.saturday != null -> binding?.swimDays?.selectDay(6)
        }
        when {
            data.sunday != null -> binding?.swimDays?.selectDay(7)
        }
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_setting_swim_days
    }
}
