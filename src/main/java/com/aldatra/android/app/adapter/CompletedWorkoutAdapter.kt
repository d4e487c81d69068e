/*
 * Shows a finished workout as a list of set group cards and one summary row with duration,
 * calories and, unless strength is set, distance and pool length. getItemViewType picks the row
 * kind from which field of each CompletedWorkoutItem is filled, and onCreateViewHolder and
 * onBindViewHolder inflate and fill the matching layout.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.view.SetGroupCardView
import com.aldatra.android.app.view.listener.WorkoutListener
import com.aldatra.data.HealthUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse

import kotlinx.android.synthetic.main.view_completed_workout_summary.view.*

import java.util.Locale

class CompletedWorkoutAdapter(val context: Context, val listener: WorkoutListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = mutableListOf<CompletedWorkoutItem>()
    private var viewTypeSetGroup = 0
    private val viewTypeInfo = 1

    private var poolLength = 0.0

    /**
     * Read at every bind: it is passed to each set group card and, when true, hides the summary's
     * pool and distance rows.
     */
    var strength : Boolean = false

    /**
     * Copies the list but notifies nothing, so new rows appear only after the caller refreshes the
     * adapter.
     */
    fun setItems(items: List<CompletedWorkoutItem>, poolLength: Double) {
        this.items = items.toMutableList()
        this.poolLength = poolLength
    }

    override fun getItemViewType(position: Int): Int {
        // A filled setGroup wins over summaryItem; a row with neither gets the info layout but is
        // left unfilled by onBindViewHolder.
        return if (items[position].setGroup != null) {
            viewTypeSetGroup
        } else viewTypeInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == viewTypeInfo) {
            holder = InfoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_completed_workout_summary,
                    parent, false
                )
            )
        } else {
            holder = CompletedSetGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.set_view_inflatable, parent, false
                )
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = items[position]
        if (item.setGroup != null) {
            item.setGroup.let {
                (holder as CompletedSetGroupViewHolder).itemView.let {
                    (it as SetGroupCardView).let{
                        it.setListener(listener, position)
                        it.setShowOptions(false)
                        it.addCompletedSets(item.setGroup, strength)
                        it.setTitle(item.setGroup.title)
                        it.setReps(item.setGroup.reps)

                    }
                }
            }
        } else if (item.summaryItem != null) {
            val time = item.summaryItem.workout.totalTime
            val dist = item.summaryItem.workout.totalDistance
            // If TimeUtils.getNumMinutes returns 45 and the min string is "min", this reads "45
            // min".
            var duration = TimeUtils.getNumMinutes(time).toString() + " " + context.getString(R.string.min)
            (holder as InfoViewHolder).itemView.tvDuration.text = duration
            // Holds the total distance truncated to an Int, e.g. 1500.9 becomes 1500; it is both
            // the first argument to HealthUtils.calculateCalories and the shown distance.
            val calories = dist.toInt()
            var caloriesStr = "${HealthUtils.calculateCalories(calories, time, true)} kcal"
            holder.itemView.tvCalories.text = caloriesStr
            if(strength){
                holder.itemView.rlPool.visibility = View.GONE
                holder.itemView.rlDistance.visibility = View.GONE
            }else {
                holder.itemView.rlPool.visibility = View.VISIBLE
                holder.itemView.rlDistance.visibility = View.VISIBLE
                // Only SCY gives yards and any other course gives metres; with 1500 distance and a
                // 25.0 pool the rows read "1500 m" and "25 m", and toInt drops any fraction of the
                // pool length.
                val courseStr = if(PoolCourse.SCY == item.summaryItem.workout.poolCourse) "yd" else "m"
                val distStr = "$calories $courseStr"
                holder.itemView.tvDistance.text = distStr
                val poolStr = "${item.summaryItem.workout.poolLength.toInt()} $courseStr"
                holder.itemView.tvPoolLabel.text =
                    context.getString(R.string.pool).capitalize(Locale.getDefault())
                holder.itemView.tvPool.text = poolStr
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
