/*
 * Forwards each focus choice (swim, dryland or both) to its matching setup screen, keeping no
 * state and loading nothing when the view is created.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.SetupFocusPresentation

class SetupFocusPresenter() : LifecyclePresenter<SetupFocusPresentation>() {

    fun onSwimFocusClick() {
        view?.navigateToSwimSetup()
    }

    fun onDrylandFocusClick() {
        view?.navigateToDrylandSetup()
    }

    fun onBothFocusClick() {
        view?.navigateToBothSetup()
    }

    override fun afterCreateView() {
    }
}
