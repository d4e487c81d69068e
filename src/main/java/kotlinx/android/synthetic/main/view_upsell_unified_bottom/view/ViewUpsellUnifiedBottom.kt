// Accessors the Kotlin Android Extensions compiler plugin generated from
// layout/view_upsell_unified_bottom.xml (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_upsell_unified_bottom.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldatra.android.app.R

/**
 * Monthly and yearly each get a check image, a LinearLayout used as a button, a price text and an
 * old-price text, so the two plans are reached through parallel properties.
 */
val View.ivCheckMonth get() = findViewById<ImageView>(R.id.ivCheckMonth)
val View.ivCheckYear get() = findViewById<ImageView>(R.id.ivCheckYear)
val View.buttonMonthly get() = findViewById<LinearLayout>(R.id.buttonMonthly)
val View.buttonYearly get() = findViewById<LinearLayout>(R.id.buttonYearly)
val View.tvUpsellButton get() = findViewById<TextView>(R.id.tvUpsellButton)
val View.tvYearlyPrice get() = findViewById<TextView>(R.id.tvYearlyPrice)
val View.tvMonthlyPrice get() = findViewById<TextView>(R.id.tvMonthlyPrice)
val View.tvYearlyOld get() = findViewById<TextView>(R.id.tvYearlyOld)
val View.tvMonthlyOld get() = findViewById<TextView>(R.id.tvMonthlyOld)
/**
 * buttonStart is a RelativeLayout while buttonSkip is a TextView; each type argument must match
 * the layout's class at that id, or using the result throws ClassCastException.
 */
val View.buttonStart get() = findViewById<RelativeLayout>(R.id.buttonStart)
val View.buttonSkip get() = findViewById<TextView>(R.id.buttonSkip)
val View.tvRedeem get() = findViewById<TextView>(R.id.tvRedeem)
/**
 * Every accessor repeats the lookup, so a caller that touches a view often can keep the result in
 * a local.
 */
val View.tvSupportEmail get() = findViewById<TextView>(R.id.tvSupportEmail)
val View.tvTerms get() = findViewById<TextView>(R.id.tvTerms)
val View.tvPrivacy get() = findViewById<TextView>(R.id.tvPrivacy)
