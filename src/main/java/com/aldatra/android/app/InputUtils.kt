/*
 * Checks an email address. Empty input returns false at once; otherwise the platform email pattern
 * must match the whole sequence.
 */
package com.aldatra.android.app

import android.text.TextUtils
import android.util.Patterns

object InputUtils {

    fun isValidEmail(target: CharSequence): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
