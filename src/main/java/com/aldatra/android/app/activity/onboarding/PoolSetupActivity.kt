/*
 * Runs the onboarding step where the user picks a pool before moving on to SwimSetupGoalsActivity.
 * Taps on the selection view, the next button and the toolbar back button all go to
 * PoolSetupPresenter. The three preset choices call it directly, while the fourth opens a
 * PoolSelectBottomSheet whose confirmation returns through onPoolDone. The PoolSetupPresentation
 * overrides only change the view or navigate.
 */
package com.aldatra.android.app.activity.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityPoolSetupBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.bottomsheet.PoolSelectBottomSheet
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.PoolSetupPresentation
import com.aldatra.android.app.presenter.PoolSetupPresenter
import com.aldatra.android.app.view.CustomPoolSelectionView
import com.aldatra.data.entity.PoolUnit

class PoolSetupActivity : MVPBindingActivity<PoolSetupPresentation, ActivityPoolSetupBinding>(),
    PoolSetupPresentation, View.OnClickListener, PoolSelectBottomSheet.PoolSelectListener {
    private lateinit var presenter: PoolSetupPresenter

    /**
     * The callback reads presenter when a choice arrives, so it must not fire before
     * initializeView assigns it. Values outside 1 to 4 do nothing.
     */
    private val listener = object : CustomPoolSelectionView.PoolSetupViewCallback {
        override fun onPoolSelection(poolType: Int) {
            // 1 = SCY, 2 = SCM, 3 = LCM, 4 = other (custom length)
            when (poolType) {
                1 -> presenter.onSCYClick()
                2 -> presenter.onSCMClick()
                3 -> presenter.onLCMClick()
                4 -> showBottomSheetDialogForOther()
            }
        }
    }

    override fun initializeView() {
        presenter = PresenterFactory.createPoolSetupPresenter()
        presenter.onCreateView(this)

        // The presenter is created and attached first, so no tap can reach the lateinit field
        // while it is unassigned.
        binding?.customPoolSelection?.setListener(listener)
        binding?.cvNextButton?.setOnClickListener(this)
        binding?.toolbar?.binding?.ivBackButton?.setOnClickListener(this)
        binding?.toolbar?.title = getString(R.string.swim_setup_pool)
    }

    override fun providePresentation(): PoolSetupPresentation {
        return this
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_pool_setup
    }

    override fun onClick(v: View?) {
        // Taps are matched by view id. With a null binding, each side compares a real id with
        // null, so the tap is ignored.
        if (v?.id == binding?.cvNextButton?.id) {
            presenter.onNextClick()
        } else if (v?.id == binding?.toolbar?.binding?.ivBackButton?.id) {
            presenter.onBackPress()
        }
    }

    override fun showProgress(visibility: Boolean) {
        binding?.cpv?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun moveToNextScreen() {
        startActivity(Intent(this, SwimSetupGoalsActivity::class.java))
    }

    override fun onBackPress() {
        finish()
    }

    override fun onOtherOption(poolLength: Double, poolType: Int) {
        binding?.customPoolSelection?.setOtherData(poolLength, poolType)
    }

    /**
     * Called when the sheet confirms, so the presenter records the custom pool. The sheet gives the
     * PoolUnit ordinal; the presenter reads 0 as meters and 1 as yards.
     */
    override fun onPoolDone(poolLength: Double, poolType: Int) {
        // For example, YARDS.ordinal becomes 1, and METERS.ordinal or any other value becomes 0.
        presenter.onOtherClick(poolLength, if (poolType == PoolUnit.YARDS.ordinal) 1 else 0)
    }

    private fun showBottomSheetDialogForOther() {
        val sheet = PoolSelectBottomSheet()
        sheet.setListener(this)
        val args = Bundle()
        // The sheet starts with no length and meters ticked (it counts units as PoolUnit does).
        args.putLong("poolLength", 0)
        args.putInt("poolType", PoolUnit.METERS.ordinal)
        sheet.arguments = args
        sheet.show(supportFragmentManager, "PoolSelectBottomSheet")
    }
}
