/*
 * Lets the user pick one equipment entry from a list and sends the choice back to the calling
 * screen. The starting index comes from the "EQUIPMENT" int extra and is passed to the presenter
 * before onCreateView. The presenter then delivers the list through getEquipmentData. A tap moves
 * the selected flag and, 300 ms later, finishes with RESULT_OK and the chosen equipment's ordinal
 * under the same key.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.WorkoutEquipmentAdapter
import com.aldatra.android.app.adapter.WorkoutEquipmentCallback
import com.aldatra.android.app.databinding.ActivityWorkoutEquipmentBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.WorkoutEquipmentPresentation
import com.aldatra.android.app.presenter.WorkoutEquipmentPresenter
import com.aldatra.data.entity.set.EquipmentModel

class WorkoutEquipmentActivity : TrackedAppCompatActivity(), WorkoutEquipmentPresentation, WorkoutEquipmentCallback {

    private lateinit var binding: ActivityWorkoutEquipmentBinding
    private lateinit var equipmentAdapter: WorkoutEquipmentAdapter
    /**
     * Index of the row currently marked selected, 0 when no extra is given; it must be a valid
     * index into equipmentList when a tap arrives, since the old row is cleared by index.
     */
    private var oldEquipmentSelectedPosition = 0
    private var equipmentList = arrayListOf<EquipmentModel>()
    private lateinit var presenter: WorkoutEquipmentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_workout_equipment)
        presenter = PresenterFactory.createWorkoutEquipmentPresenter()
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Must run after the presenter is created, because it stores the starting position on it,
        // and before onCreateView.
        initIntent()
        presenter.onCreateView(this)
    }

    private fun initIntent() {
        intent?.let { intent ->
            val extras = intent.extras
            extras?.let {
                // Reads the "EQUIPMENT" extra, falling back to 0 when absent.
                oldEquipmentSelectedPosition = it.getInt("EQUIPMENT", 0)
                presenter.selectedEquipmentPos = oldEquipmentSelectedPosition
            }
        }
    }

    override fun getEquipmentData(list: ArrayList<EquipmentModel>) {
        setupEquipmentRv(list)
    }

    private fun setupEquipmentRv(list: ArrayList<EquipmentModel>) {
        // The adapter holds this same list object, so the isSelected changes made in
        // onEquipmentSelected are what it draws.
        equipmentList = list
        equipmentAdapter = WorkoutEquipmentAdapter(list, this)
        binding.rvEquipment.adapter = equipmentAdapter
    }

    /**
     * Example: with row 2 selected and row 5 tapped, row 2 is cleared, row 5 is set, both rows are
     * redrawn, and 300 ms later equipmentList[5].equipment.ordinal is returned.
     */
    override fun onEquipmentSelected(position: Int) {
        // Taps that arrive before the presenter has delivered data are ignored.
        if (equipmentList.isEmpty()) return
        equipmentList[oldEquipmentSelectedPosition].isSelected = false
        equipmentList[position].isSelected = true
        equipmentAdapter.notifyItemChanged(oldEquipmentSelectedPosition)
        equipmentAdapter.notifyItemChanged(position)
        oldEquipmentSelectedPosition = position
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent()
            intent.putExtra("EQUIPMENT", equipmentList[position].equipment.ordinal)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, 300)
    }
}
