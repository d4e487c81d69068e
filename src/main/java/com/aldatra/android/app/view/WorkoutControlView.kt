/*
 * A workout control panel that gathers three kinds of user input and sends them to one Listener:
 * taps on the info icon, a change of preferred pool from the pool selector, and slider moves
 * turned into a distance. setPreferredPools and updateWorkoutInfo push data into the child views.
 * Each callback reads the listener field only when its event happens, so the listener can be set
 * or replaced after construction.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.presentation.WorkoutScalingParameters
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.Workout

class WorkoutControlView : TrackedRelativeLayout {


    /**
     * When this is null, events are dropped without error.
     */
    var listener: Listener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
            context,
            attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context){
        // Attaches the inflated layout to this view, so the findViewById lookups below find its
        // children.
        inflate(context, R.layout.view_workout_control, this)

        (findViewById<ImageView>(R.id.ivInfo)).setOnClickListener {
            listener?.onInfoClick()
        }

        findViewById<WorkoutPoolSelectorView>(R.id.poolSelector).setListener(object : WorkoutPoolSelectorView.PreferredPoolChangeListener{
            override fun onPreferredPoolChanged(preferred: PoolPreferred) {
                listener?.onUserPool(preferred)
            }
        })
    }

    fun setPreferredPools(preferredPools: List<PoolPreferred>) {
        findViewById<WorkoutPoolSelectorView>(R.id.poolSelector).setPools(preferredPools)
    }

    fun updateWorkoutInfo(workout: Workout, workoutScalingParameters: WorkoutScalingParameters) {
        findViewById<SwimGaugeInfoView>(R.id.swimGaugeInfoView).setWorkout(workout)
        findViewById<WorkoutFilterSlider>(R.id.slider).setSteps(
                workoutScalingParameters.minDistance,
                workoutScalingParameters.maxDistance,
                workoutScalingParameters.distanceStep,
                workoutScalingParameters.progress
        )

        // Each call replaces the previous slider listener, so distances are always computed from
        // the latest scaling parameters.
        findViewById<WorkoutFilterSlider>(R.id.slider).setWorkoutSliderListener {
            // The slider value counts steps above the minimum. With minDistance 100, distanceStep
            // 50 and a slider value of 3, this gives 100 + 3 * 50 = 250.
            listener?.onDistanceChanged(
                    (workoutScalingParameters.minDistance + it * workoutScalingParameters.distanceStep).toInt()
            )
        }
    }
    interface Listener {
        fun onDistanceChanged(distance: Int)
        fun onUserPool(poolPreferred: PoolPreferred)
        fun onInfoClick()
        fun onSendGarminConnectWorkoutWithoutRestAccepted()
    }
}
