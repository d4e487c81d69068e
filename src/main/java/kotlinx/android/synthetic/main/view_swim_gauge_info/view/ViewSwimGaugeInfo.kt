// Accessors the Kotlin Android Extensions compiler plugin generated from
// layout/view_swim_gauge_info.xml (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_swim_gauge_info.view

import android.view.View
import android.widget.TextView
import com.aldatra.android.app.R
import com.aldatra.android.app.view.SwimGaugeView

/**
 * Same names as accessors in other layouts' packages; the import picks the id.
 */
val View.tvCalories get() = findViewById<TextView>(R.id.tvCalories)
val View.tvDistance get() = findViewById<TextView>(R.id.tvDistance)
val View.tvTime get() = findViewById<TextView>(R.id.tvTime)
val View.tvDistanceLabel get() = findViewById<TextView>(R.id.tvDistanceLabel)
/**
 * Typed as the app's SwimGaugeView, so the layout must inflate that class at this id.
 */
val View.swimGauge get() = findViewById<SwimGaugeView>(R.id.swimGauge)
