/*
 * Callbacks a workout screen raises for set actions: zone, edit, video and add taps, plus deleting
 * sets or set groups.
 */
package com.aldatra.android.app.view.listener

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Zone

interface WorkoutListener {

    fun onZoneClick(zone: Zone, set: Set)

    fun onEditSetClicked(setGroup: SetGroup, set: Set)

    fun onVideoClick(set: Set, videoLink: String)

    fun onDeleteSet()

    fun onAddGroupSetClicked(isAdd: Boolean, setGroup: SetGroup, index: Int)

    fun onDeleteGroupSetClicked(index: Int)

    fun onAddSetClicked(setGroup: SetGroup)
}
