/*
 * Row click callbacks: implementers must handle item taps, while delete taps default to doing
 * nothing.
 */
package com.aldatra.android.app.settings

interface GeneralListListener {
    fun onClickItem(position : Int)
    fun onClickDelete(position : Int) {}
}
