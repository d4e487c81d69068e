/*
 * Reports whether a double has no fractional part: 3.0 gives true and 3.5 gives false.
 */
package com.aldatra.android.app

object CommonUtils {

    fun isInteger(number: Double): Boolean {
        // NaN gives false here because NaN never equals itself.
        return (Math.ceil(number) == Math.floor(number))
    }

}
