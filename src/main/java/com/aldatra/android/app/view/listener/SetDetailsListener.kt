/*
 * Callbacks for taps on a set's zone or on its edit control.
 */
package com.aldatra.android.app.view.listener

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup

interface SetDetailsListener {

    fun onZoneClick(set: Set)

    fun onEditSetClicked(setGroup: SetGroup, set: Set)
}
