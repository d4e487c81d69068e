/*
 * Turns a color seek bar into a zone picker that is painted from a drawable and snaps to a fixed
 * progress per Zone. Each constructor registers the view as its parent's color-change listener. A
 * change maps the raw progress to a zone index, resets progress to that zone's stop, and passes
 * the zone to the OnEffortLevelChangeListener. setZone goes the other way, from a zone to its
 * stop.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.aldatra.android.app.R
import com.aldatra.data.entity.Zone
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.rtugeek.android.colorseekbar.OnColorChangeListener

class EffortLevelSeekBar : ColorSeekBar, OnColorChangeListener {
    private var onEffortLevelChangeListener: OnEffortLevelChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initView() {
        super.setOnColorChangeListener(this)
    }

    /**
     * One white entry for each progress step from 0 to maxProgress, because the visible bar comes
     * from the drawable instead.
     */
    override fun getColors() = (0..maxProgress).map { Color.WHITE }.toList()

    override fun onDraw(canvas: Canvas) {
        drawEffortLevelBar(canvas)
        drawThumb(canvas)
    }

    private fun drawThumb(canvas: Canvas) {
        // Thumb x is the progress fraction of the drag area's width, plus its left edge, minus
        // half the thumb width. A result past the right edge falls back to the left edge.
        val centerOfThumb = (progress.toFloat() / maxProgress)
            .times(thumbDragRect.width())
            .plus(thumbDragRect.left) - thumbDrawer.width / 2.0f
        val newCenterOfThumb = if (centerOfThumb <= thumbDragRect.right) {
            centerOfThumb
        } else {
            thumbDragRect.left
        }
        val yCenterOfThumb = (thumbDragRect.top - thumbDrawer.height / 2.0f)
        thumbRect.offsetTo(newCenterOfThumb, yCenterOfThumb)
        thumbDrawer.onDrawThumb(thumbRect, this, canvas)
    }

    private fun drawEffortLevelBar(canvas: Canvas) {
        AppCompatResources.getDrawable(context, R.drawable.effort_level_bar)?.run {
            bounds = Rect().also { barRect.roundOut(it) }
            draw(canvas)
        }
    }

    fun setZone(zone: Zone) {
        progress = progressForZone(zone)
    }

    fun setOnEffortLevelChangeListener(listener: OnEffortLevelChangeListener) {
        onEffortLevelChangeListener = listener
    }

    override fun onColorChangeListener(progress: Int, color: Int) {
        // Snapping only happens while a listener is set; without one the raw dragged progress
        // stands.
        if (onEffortLevelChangeListener != null) {
            val zoneIndex = zoneIndexForProgress(progress)
            this.progress = progressForZone(Zone.values()[zoneIndex])
            onEffortLevelChangeListener?.effortLevelChanged(Zone.values()[zoneIndex])
        }
    }

    private fun zoneIndexForProgress(zoneProgress: Int): Int {
        // Splits the range into size−1 equal steps, adds 1, and clamps to 1..last index, so
        // dragging never selects NONE. With eight zones and a maxProgress of 140, progress 45
        // gives 45/20+1 = 3, which is EN2.
        return Math.min(
            Zone.values().size - 1,
            Math.max(1, zoneProgress / (maxProgress / (Zone.values().size - 1)) + 1)
        )
    }

    private fun progressForZone(zone: Zone): Int {
        // The when has no else branch, so every Zone entry needs its own stop here.
        return when (zone) {
            Zone.NONE -> 0
            Zone.RECOVERY -> 8
            Zone.EN1 -> 29
            Zone.EN2 -> 50
            Zone.EN3 -> 70
            Zone.SP1 -> 91
            Zone.SP2 -> 111
            Zone.SP3 -> 131
        }
    }
}
