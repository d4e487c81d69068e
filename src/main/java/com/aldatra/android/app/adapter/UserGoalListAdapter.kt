/*
 * Lists the user's swim goals from the view model, each row styled as selected or unselected and
 * carrying a remove or add action. Rows read their goal from userGoals by position at bind time,
 * and clicks go back to the caller through SetupSwimGoalListeners with the goal's id.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.view.state.RecyclerViewCollectionStateAdapter
import com.aldatra.data.user.SwimGoalsViewModel
import com.aldatra.data.user.UserGoal

class UserGoalListAdapter(
    private val swimGoalsViewModel: SwimGoalsViewModel,
    private val listeners: SetupSwimGoalListeners
) :
    RecyclerViewCollectionStateAdapter<UserGoal, UserGoalListAdapter.UserGoalViewHolder>(
        swimGoalsViewModel.userGoals
    ) {


    class UserGoalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivDrag: ImageView = view.findViewById(R.id.ivDrag)
        val tvGoalTitle: TextView = view.findViewById(R.id.tvGoalTitle)
        val ivAddRemove: ImageView = view.findViewById(R.id.ivAddRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserGoalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.swim_setup_goal_item_layout, parent, false)
        return UserGoalViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserGoalViewHolder, position: Int) {
        // Reads from the same userGoals collection that was passed to the base adapter.
        val goal = swimGoalsViewModel.userGoals.currentElementState(position)

        holder.tvGoalTitle.text = goal.title

        // Both branches set every styled property and a new click listener, so a recycled row
        // keeps nothing from the goal it showed before.
        if (goal.selected) {
            holder.ivDrag.visibility = View.VISIBLE
            holder.itemView.setBackgroundResource(R.color.msp_white)
            holder.tvGoalTitle.alpha = 0.8f
            holder.ivAddRemove.setImageResource(R.drawable.ic_minus_goal)
            holder.ivAddRemove.setOnClickListener {
                listeners.onGoalRemoved(goal.id)
            }
        } else {
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the drag handle.
            holder.ivDrag.visibility = View.GONE
            holder.itemView.setBackgroundResource(R.color.msp_gauge_grey)
            holder.tvGoalTitle.alpha = 0.5f
            holder.ivAddRemove.setImageResource(R.drawable.ic_add_goal)
            holder.ivAddRemove.setOnClickListener {
                listeners.onGoalAdded(goal.id)

            }
        }
    }
}
