/*
 * Base activity that sets the layout, lets the subclass initialize its views, then creates the
 * presenter and hands it the presentation. The presenter stays null until onCreate runs.
 */
package com.aldatra.android.app.presentation

import android.os.Bundle

import com.aldatra.android.app.activity.TrackedAppCompatActivity
import com.aldatra.android.app.presenter.LifecyclePresenter

abstract class MVPActivity<V, P : LifecyclePresenter<V>?> : TrackedAppCompatActivity() {
    protected var presenter: P? = null

    abstract fun providePresenter(): P
    abstract fun providePresentation(): V
    abstract fun initializeView()
    abstract fun provideViewResource(): Int

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(provideViewResource())
        initializeView()
        // The presenter is created after initializeView, so initializeView cannot use it; if
        // providePresenter returns null, the onCreateView call is skipped.
        presenter = providePresenter()
        presenter?.onCreateView(providePresentation())
    }
}
