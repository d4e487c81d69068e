/*
 * Declares an empty class with no declared members or behaviour.
 */
package com.aldatra.android.app.adapter

class AccountSettingAdapter
