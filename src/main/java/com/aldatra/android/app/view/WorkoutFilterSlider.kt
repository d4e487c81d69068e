/*
 * Sizes a seek bar from a distance range so each position is one whole step, through setSteps, and
 * through setWorkoutSliderListener replaces any earlier OnSeekBarChangeListener with one that
 * ignores changes during a drag.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The workout distance slider: one position a distance step from min to max; reports the chosen
 * step index when the user lets go.
 */
class WorkoutFilterSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    /**
     * max is the whole-step count above minDistance, truncated: 100 to 1000 by 100 gives 9, so
     * positions 0 to 9; a step of 0 or less gives 0. It is set first because SeekBar clamps
     * progress to the current max.
     */
    fun setSteps(minDistance: Double, maxDistance: Double, distanceStep: Double, progress: Int) {
        max = if (distanceStep > 0) ((maxDistance - minDistance) / distanceStep).toInt() else 0
        setProgress(progress)
    }

    fun setWorkoutSliderListener(listener: (Int) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) = listener(seekBar.progress)
        })
    }
}
