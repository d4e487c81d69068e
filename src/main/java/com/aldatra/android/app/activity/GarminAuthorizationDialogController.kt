/*
 * Configures an authorization flow shown in a dialog through DialogFragmentController. It returns
 * a fixed redirect URI and turns on JavaScript in the web view, and it keeps both the web view
 * cache and earlier cookies.
 */
package com.aldatra.android.app.activity

import androidx.fragment.app.FragmentManager
import com.wuman.android.auth.DialogFragmentController

/**
 * This class is for authorizing in a Dialog
 */
class GarminAuthorizationDialogController(fragmentManager: FragmentManager) : DialogFragmentController(fragmentManager, false, true) {

    override fun getRedirectUri(): String {
        return "https://coachapp.example"
    }

    override fun isJavascriptEnabledForWebView(): Boolean {
        return true
    }

    override fun disableWebViewCache(): Boolean {
        return false
    }

    override fun removePreviousCookie(): Boolean {
        return false
    }
}
