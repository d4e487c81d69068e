// Accessors the Kotlin Android Extensions compiler plugin generated from layout/activity_you_rock.xml
// (the plugin no longer exists); only the ids the code uses.
package kotlinx.android.synthetic.main.activity_you_rock

import android.app.Activity
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import com.aldatra.android.app.R
import com.aldatra.android.app.view.ShareImageView
import com.google.android.material.textfield.TextInputEditText

/**
 * Each read calls findViewById again on the activity's current content, so nothing is cached, and
 * the result is null if the layout in use lacks the id.
 */
val Activity.rlDone get() = findViewById<RelativeLayout>(R.id.rlDone)
val Activity.rlAddImage get() = findViewById<RelativeLayout>(R.id.rlAddImage)
val Activity.rlShare get() = findViewById<RelativeLayout>(R.id.rlShare)
val Activity.ivPrev get() = findViewById<ImageView>(R.id.ivPrev)
val Activity.ivNext get() = findViewById<ImageView>(R.id.ivNext)
/**
 * Typed as RatingBar, so whatever view carries this id must be one.
 */
val Activity.ratingBar get() = findViewById<RatingBar>(R.id.ratingBar)
val Activity.tiImprove get() = findViewById<TextInputEditText>(R.id.tiImprove)
/**
 * The cast happens where the value is used, so a view of another class under this id throws
 * ClassCastException there.
 */
val Activity.shareImageView get() = findViewById<ShareImageView>(R.id.shareImageView)
