/*
 * Shows skill levels from an observable collection as a single-choice list, marking the row whose
 * index equals the selected-level state with a visible image. Selection lives outside the adapter.
 * A tap only reports its position to the listener, and when the selected state changes, the
 * listener registered in init redraws the affected rows. The selected value is therefore treated
 * as a row index into skillLevelsState.
 */
package com.aldatra.android.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.activity.settings.viewmodel.SkillLevelSelectionListener
import com.aldatra.android.app.view.state.RecyclerViewCollectionStateAdapter
import com.aldatra.data.common.ObservableCollectionState
import com.aldatra.data.common.ObservableState

class SkillLevelAdapter(private val skillLevelsState: ObservableCollectionState<SkillLevelModel>,
                        private val selectedSkillLevelState: ObservableState<Int>,
                        private val skillLevelSelectionListener: SkillLevelSelectionListener) :
	RecyclerViewCollectionStateAdapter<SkillLevelModel, SkillLevelAdapter.SkillLevelViewHolder>(skillLevelsState) {

	init {
		// Both the old and the new index are redrawn so the mark moves. For example, a change from
		// 0 to 2 rebinds rows 0 and 2 only.
		selectedSkillLevelState.addStateListener(object : ObservableState.StateListener<Int> {
			override fun stateChanged(previousState: Int, currentState: Int) {
				notifyItemChanged(previousState)
				notifyItemChanged(currentState)
			}
		})
	}

	inner class SkillLevelViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		val tvSkillLevelTitle: TextView = view.findViewById(R.id.tvSkillLevelTitle)
		val tvSkillLevelDescription: TextView = view.findViewById(R.id.tvSkillLevelDescription)
		val ivSelectedLevel: ImageView = view.findViewById(R.id.ivSelectedLevel)
	}

	override fun onBindViewHolder(holder: SkillLevelViewHolder, position: Int) {
		val model: SkillLevelModel = skillLevelsState.currentElementState(position)
		holder.tvSkillLevelTitle.text = model.title
		holder.tvSkillLevelDescription.text = model.description
		// Selection is compared by position, so the selected state must hold a row index rather
		// than an id.
		holder.ivSelectedLevel.visibility = if (selectedSkillLevelState.currentState() == position) {
			View.VISIBLE
		} else {
			View.GONE
		}
		// The mark only moves once the listener updates the selected state and the state listener
		// above fires.
		holder.view.setOnClickListener { skillLevelSelectionListener.onSkillLevelSelected(position) }
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillLevelViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_skill_level_itemview, parent, false)
		return SkillLevelViewHolder(view)
	}

	override fun getItemCount(): Int {
		// The count comes from the same collection that currentElementState reads, which keeps
		// bind positions in range.
		return skillLevelsState.size()
	}
}
