package com.aldatra.android.app.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.aldatra.android.app.R

/**
 * One row of the upsell's feature table: the feature's title, what the free membership gives and
 * what Elite gives. A column without text shows a check when the membership has the feature
 * (Elite always; free only for practice features) and a dash when it does not.
 */
class UpsellFeaturesView(context: Context) : LinearLayout(context) {

    private val tvTitle = TextView(context)
    private val tvFree = TextView(context)
    private val tvElite = TextView(context)

    init {
        orientation = HORIZONTAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
        addView(tvFree, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvElite, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tvFree.gravity = Gravity.CENTER
        tvElite.gravity = Gravity.CENTER
        tvElite.setTextColor(context.getColor(R.color.msp_blue))
    }

    fun setFeature(feature: Feature) {
        tvTitle.text = feature.title
        tvFree.text = feature.free ?: if (feature.practice) CHECK else DASH
        tvElite.text = feature.elite ?: CHECK
    }

    /**
     * [synthetic] and [swimStats] tell which part of the offer a feature belongs to: the
     * synthetic workouts, or the Swim Stats extras that come with the annual plan.
     */
    data class Feature(
        val title: String,
        val free: String?,
        val elite: String?,
        val synthetic: Boolean,
        val practice: Boolean,
        val swimStats: Boolean = false
    )

    private companion object {
        const val CHECK = "\u2713"
        const val DASH = "\u2014"
    }
}
