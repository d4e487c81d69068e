/*
 * Shows the user's preferred pools in a list and lets them select, delete or add one. The
 * presenter loads the list and pushes it here, both at start and after local changes. Item taps
 * and deletes send the adapter position to the presenter. A new pool is chosen in a bottom sheet,
 * and the chosen length and type come back through onPoolDone to the presenter.
 */
package com.aldatra.android.app.activity.settings

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityMyPoolWorkoutSettingsBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.bottomsheet.PoolSelectBottomSheet
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.MyPoolWorkoutSettingsPresentation
import com.aldatra.android.app.presenter.MyPoolWorkoutSettingsPresenter
import com.aldatra.android.app.settings.GeneralListListener
import com.aldatra.android.app.settings.MyPoolsSettingsAdapter
import com.aldatra.data.entity.PoolPreferred

class MyPoolWorkoutSettingsActivity : MVPBindingActivity<MyPoolWorkoutSettingsPresentation, ActivityMyPoolWorkoutSettingsBinding>(),
        MyPoolWorkoutSettingsPresentation, GeneralListListener, PoolSelectBottomSheet.PoolSelectListener {


    /**
     * Assigned in initRv. It must exist before the presenter pushes data, or reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var myPoolAdapter: MyPoolsSettingsAdapter

    /**
     * Starts empty, so the adapter first shows nothing. Each push from the presenter replaces the
     * whole list rather than adding to it.
     */
    private var poolPreferredList = arrayListOf<PoolPreferred>()

    private lateinit var presenter: MyPoolWorkoutSettingsPresenter



    override fun initializeView() {

        presenter = PresenterFactory.createMyPoolWorkoutSettingsPresenter()

        // initRv runs before presenter.onCreateView, so a list pushed during onCreateView already
        // finds the adapter.
        initRv()
        initActionBar()
        presenter.onCreateView(this)
        initClickListeners()

    }

    private fun initActionBar() {
        setSupportActionBar(binding?.toolbarMyPool)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.title = resources.getString(R.string.my_pools)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    private fun initClickListeners() {
        binding?.tvAddNewPool?.setOnClickListener {
            showAddNewPoolBottomSheetDialog()
        }
    }

    private fun showAddNewPoolBottomSheetDialog() {
        var poolSelectBottomSheet = PoolSelectBottomSheet()

        // Add arguments to the bottom sheet
        val bundle = Bundle()

            // The sheet is opened with zero for both poolLength and poolType as its starting
            // arguments.
            bundle.putLong("poolLength", 0L)
            bundle.putInt("poolType", 0)

        poolSelectBottomSheet.arguments = bundle

        // The tag names this fragment in the support fragment manager; the chosen values return
        // through onPoolDone.
        poolSelectBottomSheet.show(supportFragmentManager, "PoolSelectBottomSheet")
    }

    private fun initRv() {
        myPoolAdapter = MyPoolsSettingsAdapter(poolPreferredList, this)
        binding?.rvMyPools?.adapter = myPoolAdapter
    }

    override fun provideViewResource(): Int = R.layout.activity_my_pool_workout_settings

    override fun providePresentation(): MyPoolWorkoutSettingsPresentation = this
    override fun showProgress(b: Boolean) {
        // The progress bar is looked up by id on every call instead of through the binding.
        findViewById<ProgressBar>(R.id.progressBar).visibility = if(b) View.VISIBLE else View.GONE
    }

    override fun getCurrentPreferedPools(poolPreferredList: ArrayList<PoolPreferred>) {
        // Replaces the held reference, then passes the new list to the adapter.
        this.poolPreferredList = poolPreferredList

        myPoolAdapter.updateSkillLevelData(this.poolPreferredList)
    }

    override fun updateUpdatedLocalPoolData(localPoolData: ArrayList<PoolPreferred>) {
        // Local pool updates go through the same path as the initial load.
        getCurrentPreferedPools(localPoolData)
    }

    override fun onClickItem(position: Int) {
        // The position comes from the adapter, and the presenter resolves it against its own copy
        // of the list.
        presenter.doSelection(position)
    }

    override fun onClickDelete(position: Int) {
        presenter.onDelete(position)
    }

    override fun showErrorMessage(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * The length arrives as a Double and is passed to the presenter unchanged, together with the
     * type.
     */
    override fun onPoolDone(poolLength: Double, poolType: Int) {
        presenter.addPreferredPoolListData(poolLength, poolType)
    }
}
