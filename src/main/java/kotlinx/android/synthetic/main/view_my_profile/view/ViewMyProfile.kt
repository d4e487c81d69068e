// What the kotlin-android-extensions plugin generated for layout view_my_profile (the plugin no
// longer exists): each id of the layout as a property of the View holding it.
package kotlinx.android.synthetic.main.view_my_profile.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.aldatra.android.app.R

val View.toolBarProfile: Toolbar get() = findViewById(R.id.toolBarProfile)
val View.ivProfileSummary: ImageView get() = findViewById(R.id.ivProfileSummary)
val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.tvFollowers: TextView get() = findViewById(R.id.tvFollowers)
val View.tvFollowersLabel: TextView get() = findViewById(R.id.tvFollowersLabel)
val View.tvFollowing: TextView get() = findViewById(R.id.tvFollowing)
val View.tvFollowingLabel: TextView get() = findViewById(R.id.tvFollowingLabel)
val View.llAnalytics: LinearLayout get() = findViewById(R.id.llAnalytics)
val View.tvWorkouts: TextView get() = findViewById(R.id.tvWorkouts)
val View.tvDistance: TextView get() = findViewById(R.id.tvDistance)
val View.tvTime: TextView get() = findViewById(R.id.tvTime)
val View.rlUpgrade: RelativeLayout get() = findViewById(R.id.rlUpgrade)
