// Accessors the Kotlin Android Extensions compiler plugin generated from
// layout/view_upsell_unified_top.xml (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_upsell_unified_top.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aldatra.android.app.R

/**
 * Both membership labels are TextViews and llMore is a LinearLayout; each read searches the tree
 * again and yields null when the id is absent.
 */
val View.tvFreeMembership get() = findViewById<TextView>(R.id.tvFreeMembership)
val View.tvEliteMembership get() = findViewById<TextView>(R.id.tvEliteMembership)
val View.llMore get() = findViewById<LinearLayout>(R.id.llMore)
