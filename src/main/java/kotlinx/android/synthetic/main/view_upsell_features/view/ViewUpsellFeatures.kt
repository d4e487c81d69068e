// Accessors the Kotlin Android Extensions compiler plugin generated from
// layout/view_upsell_features.xml (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_upsell_features.view

import android.view.View
import android.widget.LinearLayout
import com.aldatra.android.app.R

/**
 * Looked up again on every access; null when the view's tree has no view with this id.
 */
val View.llFeatures get() = findViewById<LinearLayout>(R.id.llFeatures)
