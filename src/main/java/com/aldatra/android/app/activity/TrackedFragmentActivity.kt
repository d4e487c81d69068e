/*
 * Activity base that logs a full-screen page view, named after the concrete subclass, on every
 * resume.
 */
package com.aldatra.android.app.activity

import androidx.fragment.app.FragmentActivity

open class TrackedFragmentActivity : FragmentActivity() {

    override fun onResume() {
        super.onResume()
        trackPage(this, javaClass.simpleName)
    }

}
