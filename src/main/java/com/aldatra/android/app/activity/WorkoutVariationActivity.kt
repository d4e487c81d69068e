/*
 * Lets the user pick one variation from a list and sends it back to the calling screen. The
 * starting index comes from the "VARIATION" int extra and is given to the presenter before
 * onCreateView. The presenter supplies the list through getVariationData. A tap moves the selected
 * flag and, 300 ms later, finishes with RESULT_OK and the chosen variation's ordinal under the
 * same key.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.WorkoutVariationAdapter
import com.aldatra.android.app.adapter.WorkoutVariationCallback
import com.aldatra.android.app.databinding.ActivityWorkoutVariationBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.WorkoutVariationPresentation
import com.aldatra.android.app.presenter.WorkoutVariationPresenter
import com.aldatra.data.entity.set.VariationModel

class WorkoutVariationActivity : TrackedAppCompatActivity(), WorkoutVariationPresentation, WorkoutVariationCallback {

    private lateinit var binding: ActivityWorkoutVariationBinding
    private lateinit var variationAdapter: WorkoutVariationAdapter
    /**
     * Index of the row currently flagged selected, 0 when the extra is absent; the tap handler
     * clears this index, so it must lie inside variationList.
     */
    private var oldVariationSelectedPosition = 0
    private var variationList = arrayListOf<VariationModel>()
    private lateinit var presenter: WorkoutVariationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_workout_variation)
        presenter = PresenterFactory.createWorkoutVariationPresenter()
        // Needs the presenter created on the line above, since it stores the starting position on
        // it before onCreateView runs.
        initIntent()
        presenter.onCreateView(this)
    }

    private fun initIntent() {
        intent?.let { intent ->
            val extras = intent.extras
            extras?.let {
                oldVariationSelectedPosition = it.getInt("VARIATION", 0)
                presenter.selectedVariationPos = oldVariationSelectedPosition
            }
        }
    }

    override fun getVariationData(list: ArrayList<VariationModel>) {
        setupVariationRv(list)
    }

    private fun setupVariationRv(list: ArrayList<VariationModel>) {
        // The list is shared with the adapter, so flag changes made on a tap are what the adapter
        // draws.
        variationList = list
        variationAdapter = WorkoutVariationAdapter(list, this)
        binding.rvVariation.adapter = variationAdapter
    }

    override fun onVariationSelected(position: Int) {
        // The list stays empty until the presenter delivers data, so earlier taps do nothing.
        if (variationList.isEmpty()) return
        variationList[oldVariationSelectedPosition].isSelected = false
        variationList[position].isSelected = true
        variationAdapter.notifyItemChanged(oldVariationSelectedPosition)
        variationAdapter.notifyItemChanged(position)
        oldVariationSelectedPosition = position
        // The delay leaves the redrawn selection on screen for 300 ms before the result is set and
        // the activity finishes.
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent()
            intent.putExtra("VARIATION", variationList[position].variation.ordinal)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, 300)
    }
}
