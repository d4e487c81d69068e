// Accessors the Kotlin Android Extensions compiler plugin generated from
// layout/view_completed_workout_summary.xml (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_completed_workout_summary.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldatra.android.app.R

/**
 * Each property runs findViewById on every read and caches nothing; when the view's tree lacks the
 * id it yields null, which the platform type lets through until the value is used.
 */
val View.tvDuration get() = findViewById<TextView>(R.id.tvDuration)
val View.tvCalories get() = findViewById<TextView>(R.id.tvCalories)
val View.tvDistance get() = findViewById<TextView>(R.id.tvDistance)
val View.tvPool get() = findViewById<TextView>(R.id.tvPool)
val View.tvPoolLabel get() = findViewById<TextView>(R.id.tvPoolLabel)
val View.rlPool get() = findViewById<RelativeLayout>(R.id.rlPool)
val View.rlDistance get() = findViewById<RelativeLayout>(R.id.rlDistance)
