/*
 * Callback contract for reporting item-level and whole-list changes by index.
 */
package com.aldatra.android.app.workout.presenter

interface AdapterListener {
    fun onItemChanged(index: kotlin.Int)
    fun onItemAdded(index: kotlin.Int)
    fun onItemRemoved(index: kotlin.Int)
    fun onAllItemsChanged()
}
