/*
 * Declares an empty view contract used by the settings presenter.
 */
package com.aldatra.android.app.settings

interface SettingPresentation {
}
