/*
 * Turns settings-screen actions into calls on the attached SettingsPresentation view. While no
 * view is attached, each ?. call does nothing. Support and FAQ is the exception: it opens the
 * Intercom messenger directly.
 */
package com.aldatra.android.app.settings

import android.content.Context
import com.aldatra.android.app.R
import com.aldatra.android.app.presenter.LifecyclePresenter
import com.aldatra.data.Api
import io.intercom.android.sdk.Intercom

class NewSettingsPresenter(api: Api) : LifecyclePresenter<SettingsPresentation>() {

    override fun afterCreateView() {    }

    fun launchAccountSettings(){
        view?.launchAccountSettings()
    }

    fun launchWorkoutSettings(){
        view?.launchWorkoutSettings()
    }

    fun launchDevicesAndIntegrationsSettings(){
        view?.launchDevicesAndIntegrationsActivity()
    }

    fun launchGoElite(){
        view?.launchGoElite()
    }

    fun launchBuyAldaTraMerch(context: Context) {
        // The title is localized through the given Context, then handed to the view with a fixed
        // shop URL.
        val title = context.getString(R.string.buy_aldatra_merch)
        view?.launchBuyAldaTraMerch("https://shop.swimapp.example/", title)
    }

    fun launchShareAldaTra(){
        view?.launchShareAldaTra()
    }

    fun launchSupportAndFAQ(){
        // Needs no view, because Intercom presents its own support screen.
        Intercom.client().present()
    }

    fun launchContactUs(){
        view?.launchContactUs()
    }

    fun launchHavingIssuesPopup(){
        view?.launchHavingIssuesPopup()
    }

    fun launchWriteReviewOnPlayStore(){
        view?.launchWriteReviewOnPlayStore()
    }

    fun launchPrivacyPolicyPage(context : Context){
        view?.launchPrivacyPolicyPage()
    }

    fun launchTermOfUsePage(context: Context) {
        // Same pattern as the merch link: a localized title plus a fixed URL.
        val title = context.getString(R.string.terms_of_use)
        view?.launchTermOfUsePage("https://swimapp.example/terms-of-use/", title)
    }


}
