/*
 * Inflates the get-started layout under the app theme and wraps it in the generated binding class,
 * then checks that each binding field is the very view with the matching id.
 */
package com.aldatra.android.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.aldatra.android.app.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityGetStartedBindingTest {

    @Test
    fun layoutBindsEachViewToItsField() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.activity_get_started, null)
        // Passing null as the first argument builds the binding without a binding component.
        val binding = ActivityGetStartedBindingImpl(null, root)

        assertSame(root, binding.root)
        assertSame(root.findViewById(R.id.iv_banner), binding.ivBanner)
        assertSame(root.findViewById(R.id.ll), binding.ll)
        assertSame(root.findViewById(R.id.tv_get_started), binding.tvGetStarted)
        assertSame(root.findViewById(R.id.tv_already), binding.tvAlready)
        assertSame(root.findViewById(R.id.tv_singin), binding.tvSingin)
        assertSame(binding.ivLogo, root.findViewById(R.id.iv_logo))
        // the layout tag the binding compiler puts on the root is consumed by the binding
        assertNull(root.tag)
        // The binding is stored on the root under the library's dataBinding tag id, which ties the
        // root view to its binding.
        assertSame(binding, root.getTag(androidx.databinding.library.R.id.dataBinding))
    }
}
