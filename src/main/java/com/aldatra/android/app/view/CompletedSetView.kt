/*
 * Renders one completed set as a row. setSet stores the set and the strength flag, then bindSet
 * fills in the zone strip, interval, rep summary and split times from it. The zone area sits
 * inside a swipe-reveal layout whose swipe is locked or unlocked per set id through a
 * ViewBinderHelper. Tapping the zone passes the set's zone to the listener. Strength sets skip the
 * zone and show only an exercise name.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import com.aldatra.android.app.ColorUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.swipe_reveal.SwipeRevealLayout
import com.aldatra.android.app.swipe_reveal.ViewBinderHelper
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Zone

class CompletedSetView : TrackedRelativeLayout {

    /**
     * Receives the zone of the bound set when the zone area is tapped; while it is null, taps do
     * nothing.
     */
    var listener: Listener? = null
    private var set: Set? = null
    /**
     * Read by bindZone and getSetInfoString; when true, the zone is hidden and the info line shows
     * only the exercise name.
     */
    private var strength = false

    private val viewBinderHelper = ViewBinderHelper()

    interface Listener {
        fun onZoneClick(zone: Zone)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_completed_set, this,
            true)

        // Configured once at inflation, before any set is bound.
        viewBinderHelper.setOpenOnlyOne(true)

        set?.let {
            bindSet(it)
        }
    }

    /**
     * Both fields are assigned before binding because bindZone and getSetInfoString read strength
     * from the field rather than taking it as an argument.
     */
    fun setSet(set: Set, strength: Boolean) {
        this.set = set
        this.strength = strength
        bindSet(set)
    }

    private fun bindSet(set: Set) {
        bindZone(set)
        bindInterval(set)
        bindRepInfo(set)
        bindSetExtras(set)
    }

    private fun bindSetExtras(set: Set) {
        set.apply {
            // Without splits, the expand area is removed from the layout, while the split text
            // only becomes invisible and keeps its space.
            if (splits.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.rlExpand).visibility = View.GONE
                findViewById<TextView>(R.id.tvSplits).visibility = View.INVISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rlExpand).visibility = View.VISIBLE
                val splitBuilder = StringBuilder()
                for (i in splits!!.indices) {
                    val split = splits[i]
                    // A non-positive split prints as "--", so splits [0, s] give "--,  " followed
                    // by the time display of s.
                    splitBuilder.append(if (split <= 0) "--" else TimeUtils.getTimeDisplay(context, split, false))
                    // The separator is a comma and two spaces, added after every split except the
                    // last.
                    if (i != splits.size - 1) {
                        splitBuilder.append(",  ")
                    }
                }

                findViewById<TextView>(R.id.tvSplits).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSplits).text = splitBuilder.toString()
            }
        }
    }

    private fun bindRepInfo(set: Set) {
        findViewById<TextView>(R.id.tvSetInfo).text = getSetInfoString(set)
    }

    private fun getSetInfoString(set: Set): String {
        var display = ""

        // Strength sets return only the exercise name, or an empty string when the helper has
        // none.
        if (strength) {
            return PresenterFactory.getDrylandHelper().getExerciseDisplay(set.exerciseType) ?: ""
        }

        // With no distance, only a reps prefix is shown, and only when reps exceed 1: 3 reps give
        // "3 x " and 1 rep gives an empty string.
        if (set.distance == 0.0) {
            if (set.reps > 1) {
                display += "${set.reps} x "
            }

            return display
        }

        // Distance sets read as reps, a spaced multiplication sign, distance and short stroke,
        // e.g. "4  ×  <distance> <stroke>" for 4 reps.
        display += set.reps
        display += "  \u00d7  "
        display += StringUtils.getWorkoutDistanceDisplay(set.distance)
        display += " ${StringUtils.getShortStrokeDisplayText(context, set.stroke)}"
        return display
    }

    private fun bindInterval(set: Set) {
        // A null or zero interval hides the clock icon, keeping its space, and clears the text.
        val interval = if (set.interval != null && set.interval != 0) {
            findViewById<ImageView>(R.id.ivInterval).visibility = View.VISIBLE
            TimeUtils.getTimeDisplay(context, set.interval!!, false)
        } else {
            findViewById<ImageView>(R.id.ivInterval).visibility = View.INVISIBLE
            ""
        }

        findViewById<TextView>(R.id.tvSetInterval).text = interval
    }

    private fun bindZone(set: Set) {
        val zone = set.zone

        //If there is no zone or this is a strength set, lock and disable the swipe view.
        if (zone == null || strength) {
            // The swipe lock is keyed by set id, and the click listener is cleared so a zone from
            // an earlier bind can no longer be reported.
            viewBinderHelper.lockSwipe(set.setId)
            findViewById<RelativeLayout>(R.id.rlZone).visibility = View.GONE
            findViewById<View>(R.id.vZone).visibility = View.GONE
            findViewById<View>(R.id.expand_zone).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlZone).setOnClickListener(null)
            return
        }

        val zoneDisplay = StringUtils.getZoneDisplay(context, zone)
        // The same colour tints the zone marker and fills the swipe layout background.
        val color = ColorUtils.getColorForZone(context, zone)

        findViewById<View>(R.id.vZone).visibility = View.VISIBLE
        findViewById<View>(R.id.vZone).background.setTint(color)
        findViewById<RelativeLayout>(R.id.rlZone).visibility = View.VISIBLE
        findViewById<SwipeRevealLayout>(R.id.swipeRevealLayout).setBackgroundColor(color)

        findViewById<TextView>(R.id.tvZoneDescription).text = zoneDisplay
        // The lambda captures the zone from this bind; a later bind replaces the listener.
        findViewById<RelativeLayout>(R.id.rlZone).setOnClickListener { listener?.onZoneClick(zone) }

        // This is the counterpart of the lockSwipe call above, so a set with a zone can be swiped
        // again even if an earlier bind locked its id.
        viewBinderHelper.unlockSwipe(set.setId)
    }
}
