/*
 * Shows a summary of a swim workout: calories, total distance with its unit, total minutes, and a
 * gauge of the individual swims. setWorkout flattens the workout once and passes that same flat
 * copy to the text fields and to createItems, which turns every rep of every set into one gauge
 * entry.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.data.HealthUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutState
import kotlinx.android.synthetic.main.view_swim_gauge_info.view.*

class SwimGaugeInfoView @JvmOverloads constructor(context: Context?,
                                                  attrs: AttributeSet? = null,
                                                  defStyle: Int = 0)
    : TrackedRelativeLayout(context, attrs, defStyle) {

    init {
        initView(context!!)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_swim_gauge_info, this)
    }

    fun setWorkout(workout: Workout) {
        val flatWorkout = WorkoutState.flattenWorkout(workout)
        // Truncated to a whole number for display and for the gauge total.
        val distance = flatWorkout.totalDistance.toInt()
        val time = flatWorkout.totalTime
        val calories = HealthUtils.calculateStrengthCalories(flatWorkout)
        // Only SCY shows yards; every other course shows metres.
        val unit = if (flatWorkout.poolCourse == PoolCourse.SCY) "yd" else "m"
        val minutes = TimeUtils.getNumMinutes(time)

        tvCalories.text = calories.toString()
        tvDistance.text = distance.toString()
        tvTime.text = minutes.toString()
        tvDistanceLabel.text = unit
        val gauge = swimGauge
        val items = createItems(flatWorkout)
        gauge.setItems(items, flatWorkout.totalDistance.toInt())
    }

    private fun createItems(workout: Workout): List<GaugeItem> {
        val course = workout.poolCourse
        var poolLength = workout.poolLength
        // A length of 0.0 counts as unset and is defaulted, 50 for LCM and 25 otherwise, which
        // also keeps the division below away from zero.
        if (poolLength == 0.0) {
            poolLength = if (PoolCourse.LCM == course) 50.0 else 25.0
        }
        val items = mutableListOf<GaugeItem>()
        // Null group or set lists are skipped, giving fewer or no items.
        workout.setGroups?.forEach { group ->
            group.sets?.forEach { set ->
                for (i in 1..set.reps) {
                    // Each rep becomes its own item measured in pool lengths, truncated: 3 reps of
                    // 100 in a 25 pool add three items of 4.
                    val actualDistance = set.distance / poolLength
                    items.add(GaugeItem(set.zone, actualDistance.toInt()))
                }
            }
        }
        return items
    }

}
