/*
 * Notified when a contiguous range of items is inserted or removed.
 */
package com.aldatra.android.app.workout

interface CollectionListener {

    fun onItemRangeInserted(positionStart: Int, itemCount: Int)

    fun onItemRangeRemoved(positionStart: Int, itemCount: Int)
}
