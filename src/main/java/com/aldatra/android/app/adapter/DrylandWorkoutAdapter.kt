/*
 * Lists workout items as dryland set group views of a single view type, filling title, reps and
 * sets from each item's setGroup.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.entity.WorkoutItem

class DrylandWorkoutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the list notifies nothing, so the caller must refresh the adapter.
     */
    var workoutItemList: List<WorkoutItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder =
            SetGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dryland_group_inflatable, parent, false))
        return holder
    }

    override fun getItemCount(): Int {
        return workoutItemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = workoutItemList.get(position)
        // An item without a setGroup leaves the row as inflated or as last bound.
        item.setGroup?.let {
            (holder as SetGroupViewHolder).drylandView.let {
                it.setTitle(item.setGroup.title)
                it.setReps(item.setGroup.reps)
                it.addSets(item.setGroup)
            }
        }
    }
}
