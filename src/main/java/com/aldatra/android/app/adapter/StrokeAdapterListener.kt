/*
 * Receives the index of the stroke a user taps in SetStrokeListAdapter.
 */
package com.aldatra.android.app.adapter

interface StrokeAdapterListener {
    fun onStrokeSelection(position: Int)
}
