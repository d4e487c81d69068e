/*
 * Three interval modes. Each mode reports whether it is personalized, the visibility of the
 * interval field, and which label string resource to show for it.
 */
package com.aldatra.android.app.view

import android.view.View
import androidx.annotation.StringRes
import com.aldatra.android.app.R

enum class IntervalPersonalization() {
    PERSONALIZED {
        override fun isPersonalized() = true
        override fun intervalVisibility() = View.VISIBLE
        override fun intervalLabelId() = R.string.combined_swim_and_rest
    },
    CUSTOM {
        override fun isPersonalized() = false
        override fun intervalVisibility() = View.VISIBLE
        override fun intervalLabelId() = R.string.combined_swim_and_rest
    },
    /**
     * Only this mode hides the interval. INVISIBLE keeps its layout space, and this mode shows the
     * own-pace label instead of the swim-and-rest label.
     */
    NO_INTERVAL {
        override fun isPersonalized() = false
        override fun intervalVisibility() = View.INVISIBLE
        override fun intervalLabelId() = R.string.swim_at_your_own_pace
    };

    abstract fun isPersonalized(): Boolean

    abstract fun intervalVisibility(): Int

    @StringRes
    abstract fun intervalLabelId(): Int
}
