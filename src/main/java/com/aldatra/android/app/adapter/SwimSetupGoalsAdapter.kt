/*
 * Shows a list of goals as rows, each with a title and an add or remove icon, in one of two modes
 * fixed at construction. With isDraggable set, rows show the drag handle, a white background and a
 * minus icon that reports a removal. Otherwise the handle is hidden, the title is dimmer and a
 * plus icon reports an addition. Clicks pass only the goal id to the listeners, so the caller
 * decides how goals move between lists and when to refresh.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.SwimSetupGoalItemLayoutBinding
import com.aldatra.data.entity.training_plan.Goal

class SwimSetupGoalsAdapter(private val listOfGoals: MutableList<Goal>, val listeners: SetupSwimGoalListeners, private val isDraggable: Boolean) : RecyclerView.Adapter<SwimSetupGoalsAdapter.ViewHolder>() {

    /**
     * Empties the same list object the caller passed in, since the adapter holds that reference
     * rather than its own copy, then redraws every row.
     */
    fun removeAllView(){
        listOfGoals.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: SwimSetupGoalItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(goal: Goal, isDraggable: Boolean, listeners: SetupSwimGoalListeners) {
            binding.tvGoalTitle.text = goal.title
            if (isDraggable) {
                binding.ivDrag.visibility = View.VISIBLE
                binding.root.setBackgroundResource(R.color.msp_white)
                binding.tvGoalTitle.alpha = 0.8F
                binding.ivAddRemove.setImageResource(R.drawable.ic_minus_goal)
                binding.ivAddRemove.setOnClickListener {
                    listeners.onGoalRemoved(goal.id)
                }

            } else {
                binding.ivDrag.visibility = View.GONE
                binding.tvGoalTitle.alpha = 0.5F
                binding.ivAddRemove.setImageResource(R.drawable.ic_add_goal)
                binding.ivAddRemove.setOnClickListener {

                    listeners.onGoalAdded(goal.id)

                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<SwimSetupGoalItemLayoutBinding>(
            LayoutInflater.from(parent.context), R.layout.swim_setup_goal_item_layout, parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(listOfGoals[position], isDraggable, listeners)
    }

    override fun getItemCount(): Int {
        return listOfGoals.size
    }
}
