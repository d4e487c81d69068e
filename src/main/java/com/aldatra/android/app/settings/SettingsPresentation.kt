/*
 * Declares the navigation actions the settings screen can trigger: three take a url and a title,
 * and the rest take no arguments.
 */
package com.aldatra.android.app.settings

interface SettingsPresentation {
	fun launchDevicesAndIntegrationsActivity()
	fun launchBuyAldaTraMerch(url: String, title: String)
	fun launchWriteReviewOnPlayStore()
	fun launchShareAldaTra()
	fun launchContactUs()
	fun launchSupportAndFAQ(url: String, title: String)
	fun launchTermOfUsePage(url: String, title: String)
	fun launchPrivacyPolicyPage()
	fun launchGoElite()
	fun launchAccountSettings()
	fun launchWorkoutSettings()
	fun launchHavingIssuesPopup()
}
