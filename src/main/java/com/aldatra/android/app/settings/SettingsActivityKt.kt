/*
 * Intent extra keys used when opening web pages in WebViewActivity.
 */
@file:JvmName("SettingsActivityKt")

package com.aldatra.android.app.settings

const val PAGE_URL = "Page url"
const val WEB_TITLE = "Web Page Title"
