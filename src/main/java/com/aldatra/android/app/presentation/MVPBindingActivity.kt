/*
 * Base activity that inflates its layout through data binding and then lets the subclass
 * initialize its views; it creates no presenter itself.
 */
package com.aldatra.android.app.presentation

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.aldatra.android.app.activity.TrackedAppCompatActivity

abstract class MVPBindingActivity<V, B : ViewDataBinding?> : TrackedAppCompatActivity() {
    protected var binding: B? = null

    abstract fun providePresentation(): V
    abstract fun initializeView()
    abstract fun provideViewResource(): Int

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is null until this line runs, so initializeView below is the earliest point
        // where it can be used.
        binding = DataBindingUtil.setContentView<B>(this, provideViewResource())
        initializeView()
    }
}
