// Accessors the Kotlin Android Extensions compiler plugin generated from layout/view_my_profile.xml
// (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.view_my_profile.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.aldatra.android.app.R

/**
 * This is the androidx appcompat Toolbar; findViewById's cast is unchecked, so another class at
 * this id fails with ClassCastException only where the result is used as a Toolbar.
 */
val View.toolBarProfile get() = findViewById<Toolbar>(R.id.toolBarProfile)
val View.tvFollowersLabel get() = findViewById<TextView>(R.id.tvFollowersLabel)
val View.tvFollowers get() = findViewById<TextView>(R.id.tvFollowers)
val View.tvFollowingLabel get() = findViewById<TextView>(R.id.tvFollowingLabel)
val View.tvFollowing get() = findViewById<TextView>(R.id.tvFollowing)
val View.ivProfileSummary get() = findViewById<ImageView>(R.id.ivProfileSummary)
val View.llAnalytics get() = findViewById<LinearLayout>(R.id.llAnalytics)
val View.rlUpgrade get() = findViewById<RelativeLayout>(R.id.rlUpgrade)
val View.tvWorkouts get() = findViewById<TextView>(R.id.tvWorkouts)
/**
 * tvDistance and tvTime share names with properties in other layouts' packages; since all of them
 * extend View, the import alone decides which id a call site looks up.
 */
val View.tvDistance get() = findViewById<TextView>(R.id.tvDistance)
val View.tvTime get() = findViewById<TextView>(R.id.tvTime)
val View.tvName get() = findViewById<TextView>(R.id.tvName)
