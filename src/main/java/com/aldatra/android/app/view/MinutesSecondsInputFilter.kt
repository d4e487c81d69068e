/*
 * Input filter for a two-digit time field. It returns an empty string to reject an edit and null
 * to accept it unchanged. It refuses non-numeric text, a tens digit above 5 followed by another
 * digit, and insertion into a field already holding two characters.
 */
package com.aldatra.android.app.view

import android.text.InputFilter
import android.text.Spanned

class MinutesSecondsInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Non-numeric text becomes an empty replacement. A deletion also has an empty source, so
        // it still removes the selected text.
        if (source?.toString()?.toIntOrNull() == null) {
            return ""
        }

        // Typing before an existing digit makes the new digit the tens digit, so it must be 0–5.
        if (addingOnStart(dstart, dend) && dest.isNotEmpty() && source.toIntOrZero() > 5) {
            return ""
        }

        // Appending after a lone digit is refused when that digit, now the tens digit, is above 5.
        if (dest.length == 1 && addingOnEnd(dstart, dend) && dest[0].digitToInt() > 5) {
            return ""
        }

        // Two digits are full; any insertion is rejected, while replacements within range still pass.
        if (dest.length == 2 && addingOnAnywhere(dstart, dend)) {
            return ""
        }

        // Replacing the first of two digits: a digit above 5 is rejected.
        if (dest.length == 2 && dstart == 0 && dend == 1 && source.toIntOrZero() > 5) {
            return ""
        }

        return null
    }

    /**
     * Only reached after the numeric check at the top, so toInt does not throw here.
     */
    private fun CharSequence?.toIntOrZero(): Int {
        return this?.toString()?.toInt() ?: 0
    }

    private fun addingOnAnywhere(dstart: Int, dend: Int): Boolean {
        return dstart == dend
    }

    private fun addingOnEnd(dstart: Int, dend: Int): Boolean {
        return dstart == 1 && dend == 1
    }

    private fun addingOnStart(dstart: Int, dend: Int): Boolean {
        return dstart == 0 && dend == 0
    }
}
