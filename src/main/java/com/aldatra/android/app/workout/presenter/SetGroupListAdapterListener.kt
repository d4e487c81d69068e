/*
 * Bridges AdapterListener callbacks to SetGroupListAdapter, mapping each one to the matching
 * notify call with the same index.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.workout.SetGroupListAdapter

internal class SetGroupListAdapterListener(private val setGroupListAdapter: SetGroupListAdapter) : AdapterListener {

    override fun onItemChanged(index: Int) {
        setGroupListAdapter.notifyItemChanged(index)
    }

    override fun onItemAdded(index: Int) {
        setGroupListAdapter.notifyItemInserted(index)
    }

    override fun onItemRemoved(index: Int) {
        setGroupListAdapter.notifyItemRemoved(index)
    }

    /**
     * No index is given, so the whole adapter is told its data changed.
     */
    override fun onAllItemsChanged() {
        setGroupListAdapter.notifyDataSetChanged()
    }
}
