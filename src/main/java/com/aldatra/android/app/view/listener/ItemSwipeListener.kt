/*
 * Receives row gestures by adapter position: a left swipe or a drag move.
 */
package com.aldatra.android.app.view.listener

interface ItemSwipeListener {

    fun onSwipeLeft(position: Int)

    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
