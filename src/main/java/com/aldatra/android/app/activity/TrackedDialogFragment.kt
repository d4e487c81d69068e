/*
 * Tracks a page on each resume, after super.onResume; requireContext cannot fail then, as a
 * resumed fragment is attached.
 */
package com.aldatra.android.app.activity

import androidx.fragment.app.DialogFragment

/**
 * Base dialog fragment; like TrackedDialog it records a modal, non-full-screen page view under
 * the subclass name, here on every resume.
 */
open class TrackedDialogFragment : DialogFragment() {

    override fun onResume() {
        super.onResume()
        trackPage(requireContext(), javaClass.simpleName, false, true)
    }
}
