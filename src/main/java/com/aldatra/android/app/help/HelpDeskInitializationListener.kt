/*
 * Callback for objects that must react once help desk setup has succeeded.
 */
package com.aldatra.android.app.help

interface HelpDeskInitializationListener {
    fun helpDeskInitialized()
}
