/*
 * Shows the skill level list and a progress bar driven by a view model shared at file level.
 * onCreate binds the layout first, since every later step reads binding. It then subscribes to the
 * progress state, sets up the toolbar and attaches an adapter built from the view model's states.
 * onDestroy undoes the subscription and drops the adapter.
 */
package com.aldatra.android.app.activity.settings

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedAppCompatActivity
import com.aldatra.android.app.databinding.ActivitySkillLevelBinding
import com.aldatra.android.app.settings.SkillLevelAdapter
import com.aldatra.data.common.ObservableState

class SkillLevelActivity : TrackedAppCompatActivity() {
    private lateinit var binding: ActivitySkillLevelBinding
    /**
     * Kept in a field so the very same object can be handed to removeStateListener in onDestroy.
     */
    private val progressListener = object : ObservableState.StateListener<Boolean> {
        override fun stateChanged(previousState: Boolean, currentState: Boolean) = progressState(previousState, currentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView()
        setupViewModel()
        setupActionBar()
        setupSkillLevelsAdapter()
    }

    override fun onDestroy() {
        viewModel.isProgressState.removeStateListener(progressListener)
        binding.rvWorkoutSettings.adapter = null
        super.onDestroy()
    }

    private fun setupSkillLevelsAdapter() {
        binding.rvWorkoutSettings.adapter =
            SkillLevelAdapter(viewModel.skillLevelsState, viewModel.selectedLevelState, viewModel)
    }

    private fun setupViewModel() {
        // The view model outlives the activity, so its listener is removed again at onDestroy, and
        // the list lets go of its adapter, which stays listening to the view model.
        viewModel.isProgressState.addStateListener(progressListener)
    }

    private fun bindView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_skill_level)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbarWorkoutSettings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.skill_level)
    }

    /**
     * Only the new state matters: true shows the bar, and false hides it and frees its space.
     */
    private fun progressState(old: Boolean, new: Boolean) {
        binding.progressBar.visibility = if (new) View.VISIBLE else View.GONE
    }
}
