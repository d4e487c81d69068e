/*
 * Callback from EffortLevelSeekBar carrying the zone the bar snapped to.
 */
package com.aldatra.android.app.view

import com.aldatra.data.entity.Zone

interface OnEffortLevelChangeListener {
    fun effortLevelChanged(selectedZone: Zone): Unit
}
