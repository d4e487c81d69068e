/*
 * Presenter for settings bound to SettingPresentation, doing nothing after view creation.
 */
package com.aldatra.android.app.settings

import com.aldatra.android.app.presenter.LifecyclePresenter

class SettingPresenter : LifecyclePresenter<SettingPresentation>() {
    override fun afterCreateView() {

    }
}
