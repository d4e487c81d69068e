/*
 * Base fragment that splits view setup across the lifecycle. onCreateView builds the view and
 * fetches the presenter, and onViewCreated initializes the views and then attaches the
 * presentation. onDestroyView detaches the presenter before the view is torn down. Both creation
 * hooks are final, so subclasses customize only through the abstract methods.
 */
package com.aldatra.android.app.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aldatra.android.app.activity.TrackedFragment
import com.aldatra.android.app.presenter.LifecyclePresenter

abstract class MVPFragment<V, P : LifecyclePresenter<V>?> : TrackedFragment() {
    protected var presenter: P? = null

    abstract fun providePresenter(): P?
    abstract fun providePresentation(): V
    abstract fun provideView(inflater: LayoutInflater?, container: ViewGroup?): View?
    abstract fun initializeView()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = provideView(inflater, container)
        presenter = providePresenter()
        return view
    }

    /**
     * initializeView runs before the presenter receives the presentation, so views are ready
     * before the presenter first uses them.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        presenter?.onCreateView(providePresentation())
    }

    override fun onDestroyView() {
        // Called before super so the presenter releases the view while it still exists.
        presenter?.onDestroyView()
        super.onDestroyView()
    }
}
