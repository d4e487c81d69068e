/*
 * Base for dialogs that log a modal, non-full-screen page view named after the concrete class on
 * show.
 */
package com.aldatra.android.app.activity

import android.content.Context

abstract class TrackedDialog(@JvmField protected val context: Context) {

    open fun show(){
        trackPage(context, javaClass.simpleName, false, true)
    }

}
