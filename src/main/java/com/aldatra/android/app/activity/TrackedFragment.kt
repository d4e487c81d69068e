/*
 * javaClass.simpleName is read at runtime, so each subclass reports its own name, not
 * TrackedFragment.
 */
package com.aldatra.android.app.activity

import androidx.fragment.app.Fragment

/**
 * Base fragment that records a page view, named by the runtime subclass, every time it resumes.
 */
open class TrackedFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        trackPage(requireContext(), javaClass.simpleName)
    }
}
